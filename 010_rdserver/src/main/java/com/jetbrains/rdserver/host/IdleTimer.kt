package com.jetbrains.rdserver.host

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * Remembers when the given lifetime terminated and reports
 * whether that happened less than 5 minutes ago.
 */
class IdleTimer(lifetime: Lifetime) {
  private var lastActivity: LocalTime? = null

  init {
    lifetime.onTermination {
      touch()
    }
  }

  /**
   * @return `true` while the lifetime is alive or terminated
   * less than 5 minutes ago.
   */
  fun isExpired(): Boolean {
    if (lastActivity == null) return true
    val diff = ChronoUnit.MINUTES.between(lastActivity, LocalTime.now()).toDouble()
    return diff < 5
  }

  /**
   * Records the time of termination.
   */
  private fun touch() {
    lastActivity = LocalTime.now()
  }
}
