// Stand-in for the host's remote-UI helpers: sizes are unscaled here (scale 1).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  fun descale(value: Int): Int = value
}
