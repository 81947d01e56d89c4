package com.intellij.platform.split.connection.collector

/**
 * Collects the holder's state events with [StateEventCollector]; never returns.
 */
internal class ConnectionStateSubscriber(private val owner: ConnectionStateHolder) {
  suspend fun invokeSuspend() {
    val flow = owner.stateEvents
    flow.collect(StateEventCollector(owner))
  }
}
