package com.intellij.ide.dialog;

/**
 * Where a presenter's messages come from: a primary and a secondary text.
 */
public interface MessageSource {
  String getPrimaryText();

  String getSecondaryText();
}
