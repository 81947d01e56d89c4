package com.intellij.ide.dialog.session.model;

import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.dialog.ExecutorProvider;
import com.intellij.ide.dialog.model.RemoteBridge;
import com.intellij.ide.dialog.session.ClientSession;

/**
 * A settings item's observable store, for one session.
 */
public abstract class AbstractSubscriptionSupport extends RemoteBridge {
  protected final ClientSession2 session;
  protected final ClientSession clientSession;
  protected final ConsentHost host;

  protected AbstractSubscriptionSupport(ClientSession2 session, long key, ClientSession clientSession, ConsentHost host,
                                        ExecutorProvider provider) {
    super(provider, key);
    this.session = session;
    this.clientSession = clientSession;
    this.host = host;
  }
}
