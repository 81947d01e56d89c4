package com.intellij.platform.split.connection.collector

/**
 * Forwards every state of the holder's shared flow to [KindEmitter]; never returns.
 */
internal class ClientStateSubscriber(private val owner: ConnectionStateHolder) {
  suspend fun invokeSuspend() {
    owner.mutableState.collect(KindEmitter(owner))
  }
}
