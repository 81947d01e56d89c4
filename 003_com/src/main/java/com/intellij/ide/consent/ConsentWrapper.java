package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

/**
 * The dialog around a consent host's page.
 */
final class ConsentWrapper extends DialogWrapper {
  final ConsentHost host;
  final ConsentMode mode;
  final String name;

  ConsentWrapper(ConsentHost host, int keyHigh, ConsentMode mode, char keyMid, char keyLow, String name) {
    this.host = host;
    this.mode = mode;
    this.name = name;
  }
}
