// Stand-in for the IDE host's client session: a connected client (or the host itself) with services of its own.
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.components.ComponentManagerEx;

public interface ClientSession extends ComponentManagerEx {
  ClientId getClientId();

  String getName();

  boolean isLocal();

  default boolean isRemote() { return !isLocal(); }

  boolean isOwner();

  /** The client that controls the host: the first remote client joined. */
  boolean isController();

  boolean isDisposed();

  /** A remote client that does not control the host. */
  default boolean isGuest() { return isRemote() && !isController(); }
}
