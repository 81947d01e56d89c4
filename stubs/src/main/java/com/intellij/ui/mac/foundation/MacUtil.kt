// Stand-in for the IDE host's macOS helpers: the stand-in host keeps no Mac awake; the activity it starts ends at once.
package com.intellij.ui.mac.foundation

object MacUtil {
  /** Keeps the Mac awake for [reason] until the returned activity is run. */
  @JvmStatic
  fun wakeUpNeo(reason: String): Runnable = Runnable {}
}
