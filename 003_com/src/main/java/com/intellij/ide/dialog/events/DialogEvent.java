package com.intellij.ide.dialog.events;

/**
 * An event of a dialog page that the dialog model forwards.
 */
public class DialogEvent {
}
