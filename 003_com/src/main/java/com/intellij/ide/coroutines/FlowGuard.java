package com.intellij.ide.coroutines;

/**
 * The state the reflective coroutine body branches on: non-zero, so that it runs its step.
 */
public class FlowGuard {
  public static int state() {
    return 1;
  }
}
