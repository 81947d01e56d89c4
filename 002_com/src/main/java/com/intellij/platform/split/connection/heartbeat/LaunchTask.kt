/*
 * Starts a reconnect over a fixed range in a new coroutine of the given scope on ConnectionScope's
 * dispatcher. It returns the Job so callers can cancel or join it.
 */
package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.core.concurrency.ConnectionScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LaunchTask(
  private val reconnector: Reconnector,
  private val rangeStart: Long,
  private val rangeEnd: Long,
) {
  fun run(scope: CoroutineScope): Job = scope.launch(ConnectionScope.dispatcher()) {
    // A fresh ReconnectTask is built on each call, so two calls launch two separate reconnects
    // over the same range.
    ReconnectTask(reconnector, rangeStart, rangeEnd).run()
  }
}
