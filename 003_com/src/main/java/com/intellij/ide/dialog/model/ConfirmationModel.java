package com.intellij.ide.dialog.model;

/**
 * The confirmation page's model.
 */
public interface ConfirmationModel extends ModelSource {
}
