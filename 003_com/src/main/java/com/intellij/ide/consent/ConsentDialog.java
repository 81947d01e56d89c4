package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

/**
 * The dialog that asks for one consent.
 */
final class ConsentDialog extends DialogWrapper {
  final String name;
  final Consent consent;

  ConsentDialog(String name, long key, Consent consent) {
    this.name = name;
    this.consent = consent;
  }
}
