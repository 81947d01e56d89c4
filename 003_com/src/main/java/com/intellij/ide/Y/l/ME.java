package com.intellij.ide.Y.l;

/**
 * The style of a licensing notice.
 */
public enum ME {
  INFORMATION,
  WARNING,
  ERROR
}
