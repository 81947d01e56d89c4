package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.Y.N
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The services of the thin client's current connection: [getConnection] is its wire.
 */
class ConnectionServices {
  @Volatile
  private var connection: N? = null

  fun getConnection(): N = checkNotNull(connection) { "Not connected" }

  /** Makes [connection] the current one for [lifetime]. */
  fun setConnection(lifetime: Lifetime, connection: N) {
    this.connection = connection
    lifetime.onTermination { this.connection = null }
  }

  companion object {
    private val instance = ConnectionServices()

    fun getInstance(): ConnectionServices = instance
  }
}
