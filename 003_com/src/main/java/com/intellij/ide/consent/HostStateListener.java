package com.intellij.ide.consent;

/**
 * Follows the host's state for the login page.
 */
final class HostStateListener {
  final ConsentPanel panel;

  HostStateListener(ConsentPanel panel) {
    this.panel = panel;
  }
}
