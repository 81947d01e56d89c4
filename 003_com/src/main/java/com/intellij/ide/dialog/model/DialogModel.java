package com.intellij.ide.dialog.model;

/**
 * The licence dialog's model: the sessions' pages, the selection and the pages' links.
 */
public interface DialogModel {
  void dispatchCall(int keyHigh, char keyMid, char keyLow);

  void initialize(long key);

  void routeRequest(int keyHigh, char keyMid, char keyLow);

  void openBrowser(long key);

  void openSelectedInBrowser(long key);
}
