package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.platform.split.connection.settings.transport.TransportLimitsUtils
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * The values of the connection configuration widget. The artificial delays start at zero, the transport limits at
 * their current values.
 */
class ConnectionConfigurationWidgetState {
  val delayPingDirect = ConnectionConfigDurationStateProperty()
  val delayPingUi = ConnectionConfigDurationStateProperty()

  val connectionIdleTimeout = inSeconds(TransportLimitsUtils.getConnectionIdleTimeout())
  val pingsInterval = inSeconds(TransportLimitsUtils.getHeartbeatInterval())
  val transportLifetimeTerminationDelay = inSeconds(TransportLimitsUtils.getTransportLifetimeTerminationDelay())

  private fun inSeconds(duration: Duration) =
    ConnectionConfigDurationStateProperty(duration.toLong(DurationUnit.SECONDS), DurationUnit.SECONDS)
}
