package com.intellij.ide.dialog.model;

/**
 * The confirmation a remote-session page waits for.
 */
public interface ConfirmationCallback extends ModelSource {
}
