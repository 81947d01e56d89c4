package com.intellij.ide.settings.panel;

/**
 * The flow flag the settings panels branch on; unset until a caller sets it. The panels read it as
 * {@code FlowState.get()}, {@code Checks.check()} and {@code FlowGuard.current()}.
 */
final class FlowState {
  private static int[] state;

  private FlowState() {
  }

  static int[] get() {
    return state;
  }

  static void set(int[] value) {
    state = value;
  }
}
