package com.intellij.ide.Y.I;

/**
 * Where a step model leads: one destination for each of the four plain model kinds.
 */
public enum D {
  V,
  L,
  YN,
  S
}
