// Stand-in for the IDE host's screen-reader support: none is active.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = false
}
