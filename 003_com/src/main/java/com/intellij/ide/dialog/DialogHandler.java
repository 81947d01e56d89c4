package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ClientSession2;

/**
 * Shows the licence and account dialog for a session. The one method has two names: {@code showDialog} is the older
 * one; an implementer overrides either, and a call under the other name reaches it.
 */
public interface DialogHandler {
  default void handleRequest(int keyHigh, char keyMid, char keyLow, ClientSession2 session) {
    showDialog(keyHigh, keyMid, keyLow, session);
  }

  /**
   * @deprecated the older name of {@link #handleRequest}.
   */
  @Deprecated
  default void showDialog(int keyHigh, char keyMid, char keyLow, ClientSession2 session) {
    handleRequest(keyHigh, keyMid, keyLow, session);
  }
}
