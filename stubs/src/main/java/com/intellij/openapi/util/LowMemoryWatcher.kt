// Stand-in for the IDE host's low-memory notifications: actions are registered; the stand-in host never runs low.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

class LowMemoryWatcher private constructor(@Suppress("unused") private val action: Runnable) {
  fun stop() {
    watchers.remove(this)
  }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    @JvmStatic
    fun register(action: Runnable): LowMemoryWatcher = LowMemoryWatcher(action).also { watchers.add(it) }
  }
}
