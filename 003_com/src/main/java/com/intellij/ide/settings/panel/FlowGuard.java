package com.intellij.ide.settings.panel;

/**
 * The confirmation panel's name for the {@link FlowState} flag.
 */
final class FlowGuard {
  private FlowGuard() {
  }

  static int[] current() {
    return FlowState.get();
  }
}
