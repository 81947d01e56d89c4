package com.intellij.ide.settings.panel;

/**
 * The banner panels' name for the {@link FlowState} flag.
 */
final class Checks {
  private Checks() {
  }

  static int[] check() {
    return FlowState.get();
  }
}
