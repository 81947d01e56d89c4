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

  boolean isDisposed();

  /** The owner controls the session; the others are guests. */
  default boolean isController() { return isOwner(); }

  default boolean isGuest() { return !isController(); }
}
