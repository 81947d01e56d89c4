package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.openapi.ui.DialogWrapper;

/**
 * The older dialog's frame that lets the user choose what to do with a session's products.
 */
class SettingsFrame extends DialogWrapper {
  private final ClientSession2 session;

  SettingsFrame(long key, ClientSession2 session) {
    super(true);
    this.session = session;
  }
}
