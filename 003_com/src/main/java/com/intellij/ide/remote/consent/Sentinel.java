package com.intellij.ide.remote.consent;

/**
 * The names the consent state branches on; none until set.
 */
final class Sentinel {
  private static String[] names;

  static String[] snapshot() {
    return names;
  }
}
