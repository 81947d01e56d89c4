// Stand-in for the IDE host's scaled insets (scale 1 here).
package com.intellij.util.ui

import java.awt.Insets

open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  companion object {
    /** Insets read from [update] each time (here: its value now), [default] when it gives none. */
    @JvmStatic
    fun create(update: java.util.function.Supplier<Insets>, default: Insets): JBInsets =
      (update.get() ?: default).let { JBInsets(it.top, it.left, it.bottom, it.right) }

    @JvmStatic
    fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  }
}
