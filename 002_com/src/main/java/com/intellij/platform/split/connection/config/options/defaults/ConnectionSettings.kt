package com.intellij.platform.split.connection.config.options.defaults

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Connection settings with their default values.
 */
object ConnectionSettings {
  private val softCancellationTimeout = ConnectionSetting(5.seconds)
  private val delay = ConnectionSetting(1.seconds)
  private val retention = ConnectionSetting(1.minutes)
  private val maxBytes = ConnectionSetting(100L * 1024 * 1024)

  /** How long a terminated connection may take to stop. */
  fun softCancellationTimeout(): ConnectionSetting<Duration> = softCancellationTimeout

  /** Pause before a reconnection. */
  fun delaySetting(): ConnectionSetting<Duration> = delay

  /** Period of the client registry's expiry and eviction checks. */
  fun retentionSetting(): ConnectionSetting<Duration> = retention

  /** Size above which a client entry is evicted. */
  fun maxBytesSetting(): ConnectionSetting<Long> = maxBytes
}

class ConnectionSetting<T>(private val value: T) {
  fun value(): T = value
}
