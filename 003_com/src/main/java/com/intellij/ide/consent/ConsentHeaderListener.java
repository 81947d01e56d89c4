package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/**
 * Shows the login page's progress box while a request runs.
 */
final class ConsentHeaderListener {
  final ConsentPanel panel;
  final JBBox progressBox;

  ConsentHeaderListener(ConsentPanel panel, JBBox progressBox) {
    this.panel = panel;
    this.progressBox = progressBox;
  }
}
