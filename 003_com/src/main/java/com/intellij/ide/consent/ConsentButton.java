package com.intellij.ide.consent;

import javax.swing.JButton;

/**
 * The main button of the login page.
 */
final class ConsentButton extends JButton {
  final ConsentPanel panel;

  ConsentButton(ConsentPanel panel) {
    this.panel = panel;
  }
}
