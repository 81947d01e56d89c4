/*
 * Suspends until the socket's connected property yields a state other than DisconnectedState, then
 * returns that state to the caller.
 */
package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.DisconnectedState
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class AwaitConnectionCoroutine(private val utils: ConnectionUtils) {
  suspend operator fun invoke(): ConnectionState {
    return utils.socket.connected.nextValue(::isNotDisconnected)
  }

  /**
   * Checks by equality, so any other state, ClosedState included, ends the wait.
   */
  private fun isNotDisconnected(state: ConnectionState) = state != DisconnectedState
}
