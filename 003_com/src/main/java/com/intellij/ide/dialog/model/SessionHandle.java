package com.intellij.ide.dialog.model;

/**
 * The session page's model: its text and its users.
 */
public interface SessionHandle extends ModelSource {
}
