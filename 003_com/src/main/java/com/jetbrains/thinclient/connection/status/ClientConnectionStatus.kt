package com.jetbrains.thinclient.connection.status

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property

/**
 * The state of the thin client's connection, as shown to the user.
 */
object ClientConnectionStatus {
  val stateModel = StateModel()

  class StateModel {
    val state = Property<ConnectionStateKind>(ConnectionStateKind.NotConnected)

    fun setState(kind: ConnectionStateKind) {
      state.value = kind
    }
  }
}
