package com.intellij.platform.split.connection.impl

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.wire.storage.model.WireConnection

/** Knows the front end's current split connection to a host. */
class SplitConnectionManager {
  @Volatile
  private var currentConnection: WireConnection? = null

  /** The current connection, or null while there is none. */
  fun getCurrentConnection(): WireConnection? = currentConnection

  companion object {
    @JvmStatic
    fun getInstance(): SplitConnectionManager = service()
  }
}
