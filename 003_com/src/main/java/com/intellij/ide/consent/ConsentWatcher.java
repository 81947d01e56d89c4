package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JComponent;

/**
 * Shows one consent on the login page.
 */
final class ConsentWatcher extends JComponent {
  final Consent consent;

  ConsentWatcher(long key, Consent consent) {
    this.consent = consent;
  }
}
