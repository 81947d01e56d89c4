package com.intellij.platform.split.connection.widget

import com.intellij.platform.split.connection.Y.N
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The wires whose statistics are shown, each for its lifetime.
 */
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<N>()

  fun registerWire(lifetime: Lifetime, wire: N) {
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  companion object {
    private val instance = WireStatsRegistryService()

    fun getInstance(): WireStatsRegistryService = instance
  }
}
