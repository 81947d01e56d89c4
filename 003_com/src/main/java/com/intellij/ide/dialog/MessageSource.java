package com.intellij.ide.dialog;

/**
 * Where a presenter's messages come from.
 */
public interface MessageSource {
}
