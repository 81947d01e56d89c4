package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import javax.swing.JButton;
import javax.swing.JEditorPane;

/**
 * Follows the login page's e-mail state into its text, field and submit button.
 */
final class ConsentValidator {
  final ConsentPanel panel;
  final JEditorPane text;
  final JBTextField field;
  final JButton submit;

  ConsentValidator(ConsentPanel panel, JEditorPane text, JBTextField field, JButton submit) {
    this.panel = panel;
    this.text = text;
    this.field = field;
    this.submit = submit;
  }
}
