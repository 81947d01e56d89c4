package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.channel.frame.FrameFactory
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PollLoop(
  private val utils: ConnectionUtils,
  private val interval: Duration,
) {
  suspend fun run(scope: CoroutineScope) {
    // Sends a frame on every tick until the scope is cancelled
    while (scope.isActive) {
      utils.sendFrame(FrameFactory.create())
      delay(interval)
    }
  }
}
