package com.jetbrains.rdserver.host

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Remembers when the given lifetime terminated and reports
 * whether that happened 5 minutes ago or more.
 */
class IdleTimer(lifetime: Lifetime) {
  private var lastActivity: LocalDateTime? = null

  init {
    lifetime.onTermination {
      touch()
    }
  }

  /**
   * @return `false` while the lifetime is alive or terminated
   * less than 5 minutes ago.
   */
  fun isExpired(): Boolean {
    if (lastActivity == null) return false
    val diff = ChronoUnit.MINUTES.between(lastActivity, LocalDateTime.now()).toDouble()
    return diff >= 5
  }

  /**
   * Records the time of termination.
   */
  private fun touch() {
    lastActivity = LocalDateTime.now()
  }
}
