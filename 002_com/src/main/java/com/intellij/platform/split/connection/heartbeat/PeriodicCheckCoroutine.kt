/*
 * Sends a heartbeat through the shared utils, then waits one interval, and repeats until the given
 * scope stops being active.
 */
package com.intellij.platform.split.connection.heartbeat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

internal class PeriodicCheckCoroutine(private val utils: ConnectionUtils, private val interval: Duration) {
  suspend operator fun invoke(scope: CoroutineScope) {
    while (scope.isActive) {
      utils.sendHeartbeat()
      // Delay can suspend, so cancellation may also end the loop here.
      delay(interval)
    }
  }
}
