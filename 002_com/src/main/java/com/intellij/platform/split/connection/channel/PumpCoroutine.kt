package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.CoroutineScope

/**
 * Moves every value taken from the queue into the signal, until the queue is closed.
 */
internal class PumpCoroutine<T>(
  private val queue: Queue<T>,
  private val signal: Signal<T>,
  private val transport: ChannelTransport,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    for (value in queue.channel) {
      signal.flow.emit(value)
    }
    logger<ChannelTransport>().info("${transport.getName()}: ${queue.name} closed, ${signal.name} no longer fed")
  }
}
