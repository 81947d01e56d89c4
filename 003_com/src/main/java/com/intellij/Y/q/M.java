package com.intellij.Y.q;

/**
 * The context a licensing notice is shown in: whether it may show the in-product dialog, and how many notices it
 * has shown.
 */
public class M {
  private final boolean dialogAllowed;
  private int shown;

  public M(boolean dialogAllowed) {
    this.dialogAllowed = dialogAllowed;
  }

  public boolean Y(long key) {
    return dialogAllowed;
  }

  public int M(long key) {
    return shown++;
  }
}
