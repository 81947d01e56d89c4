package com.intellij.ide.consent;

/**
 * The login page's action on the remote session: it does not go through unless the session says so.
 */
final class RemoteSessionHandler implements ConsentAction {
  @Override
  public boolean run(long key) {
    return false;
  }
}
