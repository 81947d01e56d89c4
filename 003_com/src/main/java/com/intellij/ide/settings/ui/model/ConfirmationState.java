package com.intellij.ide.settings.ui.model;

/**
 * A confirmation page's state; it leads to the project it confirms.
 */
public class ConfirmationState {
}
