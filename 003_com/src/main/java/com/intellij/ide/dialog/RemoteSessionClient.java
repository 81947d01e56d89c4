package com.intellij.ide.dialog;

import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.dialog.session.ClientSession;

/**
 * Loads a settings item's remote data for a session.
 */
public class RemoteSessionClient {
  private final ConsentHost host;
  private final ClientSession clientSession;
  private final ClientSession2 session;

  public RemoteSessionClient(ConsentHost host, ClientSession clientSession, ClientSession2 session, long key) {
    this.host = host;
    this.clientSession = clientSession;
    this.session = session;
  }
}
