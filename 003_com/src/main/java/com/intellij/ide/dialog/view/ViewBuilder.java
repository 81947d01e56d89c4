package com.intellij.ide.dialog.view;

/**
 * Builds the dialog's view; the dialog model customizes it.
 */
public class ViewBuilder {
}
