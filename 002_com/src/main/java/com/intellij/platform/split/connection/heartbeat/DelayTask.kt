/*
 * Suspends the calling coroutine for the connection delay setting, which is read again on every
 * run.
 */
package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.config.options.defaults.ConnectionSettings
import kotlinx.coroutines.delay

internal class DelayTask {
  suspend fun run() {
    // A zero or negative setting returns at once, and cancelling the caller ends the wait early.
    delay(ConnectionSettings.delaySetting().value())
  }
}
