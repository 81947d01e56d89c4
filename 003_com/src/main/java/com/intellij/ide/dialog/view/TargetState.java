package com.intellij.ide.dialog.view;

/**
 * The state of the view a dialog model routes requests to.
 */
public class TargetState {
}
