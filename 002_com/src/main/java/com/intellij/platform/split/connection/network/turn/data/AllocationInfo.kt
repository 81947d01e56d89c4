package com.intellij.platform.split.connection.network.turn.data

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.TransportAddress

/**
 * A TURN allocation: the relayed address the server gave and the time it lasts. Its [lifetime] ends when the
 * allocation is replaced or released. It is refreshed once half of the granted time has passed.
 */
class AllocationInfo(val relayedAddress: TransportAddress, private val definition: LifetimeDefinition, lifetimeSeconds: Int) {
  val lifetime: Lifetime get() = definition

  @Volatile
  private var refreshAtMillis = 0L

  init {
    updateLifetimeFromNow(lifetimeSeconds)
  }

  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() >= refreshAtMillis

  fun updateLifetimeFromNow(lifetimeSeconds: Int) {
    refreshAtMillis = System.currentTimeMillis() + lifetimeSeconds * 1000L / 2
  }

  fun release() {
    definition.terminate()
  }
}
