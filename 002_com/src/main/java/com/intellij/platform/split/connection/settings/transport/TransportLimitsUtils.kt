package com.intellij.platform.split.connection.settings.transport

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The limits the transports work with: how long a connection may stay silent, how often it is pinged, and how long a
 * transport's lifetime lasts after it was asked to end.
 */
object TransportLimitsUtils {
  @Volatile
  private var idleTimeout: Duration = 30.seconds

  @Volatile
  private var heartbeat: Duration = 5.seconds

  @Volatile
  private var terminationDelay: Duration = 10.seconds

  fun getConnectionIdleTimeout(): Duration = idleTimeout

  fun setConnectionIdleTimeout(value: Duration) {
    idleTimeout = value
  }

  fun getHeartbeatInterval(): Duration = heartbeat

  fun setHeartbeatInterval(value: Duration) {
    heartbeat = value
  }

  fun getTransportLifetimeTerminationDelay(): Duration = terminationDelay

  fun setTransportLifetimeTerminationDelay(value: Duration) {
    terminationDelay = value
  }
}
