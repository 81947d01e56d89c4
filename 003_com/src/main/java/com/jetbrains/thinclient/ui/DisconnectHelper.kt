package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.connection.ConnectionSessionService

/**
 * Ends the thin client's connection.
 */
object DisconnectHelper {
  fun forceDisconnect() {
    ConnectionSessionService.getInstance().sessionRegistry.clear()
  }
}
