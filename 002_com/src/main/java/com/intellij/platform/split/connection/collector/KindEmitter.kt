/*
 * Acts as a flow collector that hands each received ConnectionStateKind straight to the holder's
 * handleState, one value at a time.
 */
package com.intellij.platform.split.connection.collector

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

internal class KindEmitter(private val owner: ConnectionStateHolder) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    owner.handleState(value)
  }
}
