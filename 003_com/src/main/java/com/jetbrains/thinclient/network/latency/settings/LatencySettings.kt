package com.jetbrains.thinclient.network.latency.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** A latency setting: its system property in milliseconds, else its default. */
class LatencySetting(private val key: String, private val default: Duration) {
  fun get(): Duration = System.getProperty(key)?.toLongOrNull()?.milliseconds ?: default
}

object LatencySettings {
  private val staleStatusTimeout = LatencySetting("thinclient.latency.stale.timeout", 10.seconds)

  /** How long a latency report stays current. */
  fun staleStatusTimeout(): LatencySetting = staleStatusTimeout
}
