package com.jetbrains.thinclient.connection.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How the thin client reconnects: [retryDelay] between attempts.
 */
class ReconnectionSettings {
  val retryDelay: Duration = 1.seconds

  companion object {
    private val instance = ReconnectionSettings()

    fun getInstance(): ReconnectionSettings = instance
  }
}
