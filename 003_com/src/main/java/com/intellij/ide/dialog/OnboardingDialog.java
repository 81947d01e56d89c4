package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.dialog.model.WelcomeContext;
import com.intellij.openapi.ui.DialogWrapper;

/**
 * The dialog shown to a session that has no licensed project yet.
 */
class OnboardingDialog extends DialogWrapper {
  private final WelcomeContext context;

  OnboardingDialog(WelcomeContext context, long key, ClientSession2 session) {
    super(true);
    this.context = context;
  }
}
