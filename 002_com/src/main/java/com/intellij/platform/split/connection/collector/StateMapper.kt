/*
 * Translates each ConnectionState received from a collected flow into the matching
 * ConnectionStateKind and publishes the result on the holder.
 */
package com.intellij.platform.split.connection.collector

import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ConnectedState
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.DeclinedState
import com.intellij.platform.split.connection.property.DisconnectedState
import com.intellij.platform.split.connection.property.ErrorState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapper(private val owner: ConnectionStateHolder) : FlowCollector<ConnectionState> {
  override suspend fun emit(value: ConnectionState) {
    // This when is an expression with no else, so it compiles only while its five branches cover
    // every ConnectionState subtype. Error and declined states pass their tag through into Faulted
    // and Declined.
    val converted = when (value) {
      is DisconnectedState -> ConnectionStateKind.NotConnected
      is ConnectedState -> ConnectionStateKind.Connected
      is ClosedState -> ConnectionStateKind.Closed
      is ErrorState -> ConnectionStateKind.Faulted(value.tag)
      is DeclinedState -> ConnectionStateKind.Declined(value.tag)
    }
    // Each state is published once, right after mapping, so the holder gets kinds in the order the
    // flow emitted them.
    owner.publishState(converted)
  }
}
