package com.intellij.ide.Y.I;

/**
 * The handlers a step model hands its kind to: one per kind of step.
 */
public enum h {
  PAGE,
  DIALOG
}
