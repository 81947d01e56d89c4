package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.core.wire.WireSettings

/**
 * A registered wire and when its client was last seen (epoch milliseconds; null once closed).
 */
internal class WireEntry(private val settings: WireSettings) {
  @Volatile
  private var lastSeen: Long? = null

  fun settings(): WireSettings = settings

  fun lastSeen(): Long? = lastSeen

  fun setLastSeen(value: Long?) {
    lastSeen = value
  }
}
