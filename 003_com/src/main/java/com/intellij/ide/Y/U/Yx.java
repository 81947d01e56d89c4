package com.intellij.ide.Y.U;

/**
 * The kind of a step model: shown as a page of the licensing dialog or as a dialog of its own.
 */
public enum Yx {
  PAGE,
  DIALOG
}
