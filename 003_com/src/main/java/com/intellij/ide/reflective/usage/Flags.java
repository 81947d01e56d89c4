package com.intellij.ide.reflective.usage;

/**
 * The flags the usage-statistics loggers branch on; none until set.
 */
final class Flags {
  private static int[] flags;

  static int[] getFlags() {
    return flags;
  }

  static void setFlags(int[] value) {
    flags = value;
  }
}
