// Stand-in for the IDE host's UI scaling (scale 1 here), borders, insets, fonts and theme values.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  class JBValue(val float: Float) {
    fun get(): Int = float.toInt()
  }

  @JvmStatic
  fun scale(value: Int): Int = value

  @JvmStatic
  fun insets(topBottom: Int, leftRight: Int): JBInsets = JBInsets(topBottom, leftRight, topBottom, leftRight)

  object Fonts {
    @JvmStatic
    fun smallFont(): JBFont = JBFont.small()
  }

  object Borders {
    @JvmStatic
    fun empty(top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right)

    @JvmStatic
    fun empty(offsets: Int): javax.swing.border.Border = empty(offsets, offsets, offsets, offsets)

    @JvmStatic
    fun empty(topBottom: Int, leftRight: Int): javax.swing.border.Border = empty(topBottom, leftRight, topBottom, leftRight)

    @JvmStatic
    fun empty(insets: java.awt.Insets): javax.swing.border.Border = javax.swing.border.EmptyBorder(insets)

    @JvmStatic
    fun emptyRight(right: Int): javax.swing.border.Border = empty(0, 0, 0, right)

    @JvmStatic
    fun emptyTop(top: Int): javax.swing.border.Border = empty(top, 0, 0, 0)

    @JvmStatic
    fun empty(): javax.swing.border.Border = empty(0, 0, 0, 0)

    @JvmStatic
    fun customLine(color: Color): javax.swing.border.Border = javax.swing.BorderFactory.createLineBorder(color)
  }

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
    object Popup {
      object Selection {
        @JvmField val ARC: JBValue = JBValue(8f)
        @JvmField val LEFT_RIGHT_INSET: JBValue = JBValue(12f)
      }
    }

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
