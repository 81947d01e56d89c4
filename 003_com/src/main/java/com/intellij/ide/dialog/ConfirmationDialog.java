package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.openapi.ui.DialogWrapper;

/**
 * The older dialog's modal confirmation of a session's products.
 */
class ConfirmationDialog extends DialogWrapper {
  private final ClientSession2 session;

  ConfirmationDialog(int keyHigh, ClientSession2 session, char keyMid, char keyLow) {
    super(true);
    this.session = session;
  }
}
