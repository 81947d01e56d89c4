package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.session.dialog.model.ConfirmDialogModel;
import com.intellij.openapi.ui.DialogWrapper;

/**
 * The modal dialog that confirms a session's licence.
 */
class ConfirmDialog extends DialogWrapper {
  private final ConfirmDialogModel model;

  ConfirmDialog(int keyHigh, char keyMid, ConfirmDialogModel model, ClientSession2 session, char keyLow) {
    super(true);
    this.model = model;
  }
}
