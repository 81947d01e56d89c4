package com.intellij.ide.consent;

/**
 * The state the login page branches on; none until set.
 */
final class FlowState {
  private static Object current;

  static Object current() {
    return current;
  }
}
