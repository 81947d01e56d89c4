// Stand-in for the host's split-mode platform layer: its message bundle and the per-project id holder.
package com.jetbrains.rd.platform.codeWithMe

import java.util.IdentityHashMap

object PlatformSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = "!$key!"
}

/** Gives each object a stable id, the same object the same id (a project service). */
class ThreadSafeIdHolder {
  private val ids = IdentityHashMap<Any, Long>()

  fun getId(value: Any): Long = synchronized(ids) { ids.getOrPut(value) { ids.size.toLong() + 1 } }
}
