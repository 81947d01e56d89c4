package com.intellij.ide.coroutines;

/**
 * The handle a presenter is registered under for one client session.
 */
public class ActionHandle {
  private final ClientSession2 session;

  public ActionHandle(int keyHigh, char keyMid, char keyLow, ClientSession2 session) {
    this.session = session;
  }

  public ClientSession2 getSession(long key) {
    return session;
  }
}
