package com.intellij.platform.split.connection.collector

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each published state event and makes it the holder's state when the transition is allowed.
 */
internal class StateEventCollector(private val owner: ConnectionStateHolder) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    if (owner.isTransitionAllowed(owner.getCurrentState(), value)) {
      owner.mutableState.emit(value)
    }
  }
}
