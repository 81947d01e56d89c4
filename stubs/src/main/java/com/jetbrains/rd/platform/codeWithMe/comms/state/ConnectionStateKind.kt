// Stand-in for the host's connection-state model of its rd platform layer.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  data object NotConnected : ConnectionStateKind()
  data object Connecting : ConnectionStateKind()
  data object Connected : ConnectionStateKind()
  data object Closed : ConnectionStateKind()
  data class Faulted(val error: Throwable) : ConnectionStateKind()
  data class Declined(val reason: Any) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
