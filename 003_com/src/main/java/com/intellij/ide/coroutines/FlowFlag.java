package com.intellij.ide.coroutines;

/**
 * The flag the coroutine bodies branch on: zero, so that they run their step.
 */
public class FlowFlag {
  private static int current;

  public static int current() {
    return current;
  }
}
