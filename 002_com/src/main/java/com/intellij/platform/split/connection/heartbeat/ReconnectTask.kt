/*
 * Passes its stored range bounds to the reconnector, suspending until reconnect returns.
 */
package com.intellij.platform.split.connection.heartbeat

internal class ReconnectTask(
  private val reconnector: Reconnector,
  private val rangeStart: Long,
  private val rangeEnd: Long,
) {
  suspend fun run() {
    reconnector.reconnect(rangeStart, rangeEnd)
  }
}
