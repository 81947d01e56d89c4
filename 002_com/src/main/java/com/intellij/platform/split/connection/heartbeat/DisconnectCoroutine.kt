package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.property.ClosedState

internal class DisconnectCoroutine(private val connection: SocketConnection) {
  @Suppress("TooGenericExceptionCaught")
  suspend operator fun invoke() {
    // The connection is marked closed whether the loop ends normally or fails.
    try {
      connection.runConnectLoop()
    }
    catch (e: Throwable) {
      connection.connected.set(ClosedState)
      throw e
    }
    connection.connected.set(ClosedState)
  }
}
