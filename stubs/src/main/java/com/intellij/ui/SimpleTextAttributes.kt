// Stand-in for the IDE host's text attributes of simple coloured text.
package com.intellij.ui

import java.awt.Color

class SimpleTextAttributes(val fgColor: Color?) {
  companion object {
    @JvmField
    val GRAY_ATTRIBUTES = SimpleTextAttributes(Color.GRAY)
  }
}
