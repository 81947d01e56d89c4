package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;

/**
 * Keys typed in the login page's e-mail field.
 */
final class ConsentKeyListener extends KeyAdapter {
  final ConsentPanel panel;
  final JBTextField field;

  ConsentKeyListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
