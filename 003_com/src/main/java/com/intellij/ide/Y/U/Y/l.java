package com.intellij.ide.Y.U.Y;

/**
 * A property of a step model, read, written and subscribed to by this key.
 */
public final class l {
  private final String name;

  public l(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
