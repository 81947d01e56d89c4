package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.Registry

/** The thin client's connection-state flag, a registry key. */
object ThinClientConnectionState {
  private const val KEY = "thinclient.connection.state"

  fun isFlagOn(): Boolean = Registry.`is`(KEY)

  fun isFlagOff(): Boolean = !isFlagOn()
}

/** The network latency to the host, as the status bar shows it. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  /** The last latency, now stale: no newer report came from the gateway. */
  data class NoValueFromGateway(val latency: Int) : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
}

/** Ping levels shown for the connection. */
class PingStatus {
  companion object {
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}

/** Answers the host's requests for this client's logs. */
class GetLogsModelListener
