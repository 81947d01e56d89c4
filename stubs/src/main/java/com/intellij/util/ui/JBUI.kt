// Stand-in for the IDE host's theme colours.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  class JBValue(val float: Float)

  object Borders {
    @JvmStatic
    fun empty(top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right)

    @JvmStatic
    fun emptyTop(top: Int): javax.swing.border.Border = empty(top, 0, 0, 0)

    @JvmStatic
    fun empty(): javax.swing.border.Border = empty(0, 0, 0, 0)

    @JvmStatic
    fun empty(offset: Int): javax.swing.border.Border = empty(offset, offset, offset, offset)

    @JvmStatic
    fun empty(topAndBottom: Int, leftAndRight: Int): javax.swing.border.Border = empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight)

    @JvmStatic
    fun customLine(color: Color): javax.swing.border.Border = javax.swing.BorderFactory.createLineBorder(color)
  }

  @JvmStatic
  fun scale(i: Int): Int = i

  @JvmStatic
  fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)

  @JvmStatic
  fun insetsTop(top: Int): JBInsets = JBInsets(top, 0, 0, 0)

  @JvmStatic
  fun insetsBottom(bottom: Int): JBInsets = JBInsets(0, 0, bottom, 0)

  @JvmStatic
  fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)

  @JvmStatic
  fun size(width: Int, height: Int): java.awt.Dimension = java.awt.Dimension(width, height)

  object CurrentTheme {
    object MainToolbar {
      object Dropdown {
        @JvmStatic
        fun borderInsets(): java.awt.Insets = java.awt.Insets(0, 12, 0, 12)
      }

      object Button {
        @JvmStatic
        fun hoverArc(): JBValue = JBValue(8f)
      }
    }

    object Validator {
      @JvmStatic
      fun warningBackgroundColor(): Color = Color(0xFF, 0xF5, 0xD6)
    }

    object StatusBar {
      object Widget {
        @JvmStatic
        fun borderName(): String = "StatusBar.Widget.border"

        @JvmStatic
        fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }
  }
}
