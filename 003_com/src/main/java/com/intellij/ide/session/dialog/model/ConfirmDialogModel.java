package com.intellij.ide.session.dialog.model;

/**
 * The confirm dialog's model for a session and its products.
 */
public class ConfirmDialogModel {
}
