package com.jetbrains.rdserver.host

import com.intellij.openapi.client.ClientSession
import com.intellij.platform.split.connection.wire.storage.model.WireStorage

abstract class SessionBase(private val clientSession: ClientSession) {
  /**
   * Returns the client session passed to the constructor.
   */
  public fun getClientSession(): ClientSession = clientSession

  protected abstract fun getConnectionManager(): ConnectionHost

  /** The wires of this session's split connections. */
  abstract fun splitConnections(): WireStorage

  companion object
}
