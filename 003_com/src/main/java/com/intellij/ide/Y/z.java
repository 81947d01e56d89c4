package com.intellij.ide.Y;

/**
 * A holder the obfuscated code branches on; empty until set.
 */
public class z {
  private static z[] values;

  public static z[] Y() {
    return values;
  }

  public static void Y(z[] value) {
    values = value;
  }
}
