package com.intellij.ide.dialog.view;

/**
 * The dialog view's settings a page model forwards.
 */
public class ViewSettings {
}
