package com.intellij.ide.consent;

/**
 * Follows the consent state for the login page.
 */
final class ConsentListener {
  final ConsentPanel panel;

  ConsentListener(ConsentPanel panel) {
    this.panel = panel;
  }
}
