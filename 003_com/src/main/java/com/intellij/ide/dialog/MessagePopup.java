package com.intellij.ide.dialog;

import com.intellij.openapi.diagnostic.Logger;

/**
 * A message shown to the user beside a dialog; the stand-in host has no popup of its own, so it goes to the log.
 */
class MessagePopup {
  private static final Logger LOG = Logger.getInstance(MessagePopup.class);

  private final String message;

  MessagePopup(String message, long key) {
    this.message = message;
  }

  void show() {
    LOG.info(message, null);
  }
}
