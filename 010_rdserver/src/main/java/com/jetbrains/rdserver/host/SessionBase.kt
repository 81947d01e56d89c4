package com.jetbrains.rdserver.host

import com.intellij.openapi.client.ClientSession

abstract class SessionBase(private val clientSession: ClientSession) {
  /**
   * Returns the client session passed to the constructor.
   */
  public fun getClientSession(): ClientSession = clientSession

  protected abstract fun getConnectionManager(): ConnectionHost

  companion object
}
