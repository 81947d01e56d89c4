package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

/**
 * Follows the login page's e-mail state into its field.
 */
final class ConsentFieldChangeHandler {
  final ConsentPanel panel;
  final JBTextField field;

  ConsentFieldChangeHandler(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
