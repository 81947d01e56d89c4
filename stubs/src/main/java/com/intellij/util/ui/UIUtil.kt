// Stand-in for the IDE host's UI utilities: mnemonics marked in text by '&', cursors, invoking later, component
// traversal, layout and alpha colours.
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import javax.swing.SwingUtilities

object UIUtil {
  @JvmStatic
  fun isUnderDarcula(): Boolean = false

  /** The index in the shown text of the character after the mnemonic marker, or -1. */
  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int {
    val index = text.indexOf('&')
    return if (index >= 0 && index < text.length - 1) index else -1
  }

  /** The text without its mnemonic marker. */
  @JvmStatic
  fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }

  @JvmStatic
  fun setCursor(component: Component, cursor: Cursor?) {
    component.cursor = cursor
  }

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic
  fun uiTraverser(root: Component?): UiTraverser = UiTraverser(root)

  @JvmStatic
  fun layoutRecursively(component: Component) {
    component.doLayout()
    (component as? Container)?.components?.forEach(::layoutRecursively)
  }

  @JvmStatic
  fun getListForeground(selected: Boolean, focused: Boolean): Color = if (selected) Color.WHITE else Color.BLACK

  @JvmStatic
  fun getListBackground(): Color = Color.WHITE

  @JvmStatic
  fun getListBackground(selected: Boolean, focused: Boolean): Color = if (selected) Color(0x2675BF) else Color.WHITE

  @JvmStatic
  fun getLabelDisabledForeground(): Color = Color.GRAY

  /** A CSS rule for the body: the font, the text colour and the link colour. */
  @JvmStatic
  fun getCssFontDeclaration(font: java.awt.Font, fgColor: Color?, linkColor: Color?, liImg: String?): String {
    fun hex(c: Color) = String.format("#%06x", c.rgb and 0xFFFFFF)
    return "<style>body {font-family: '${font.family}'; font-size: ${font.size}pt;" +
           (fgColor?.let { " color: ${hex(it)};" } ?: "") + "}" + (linkColor?.let { " a {color: ${hex(it)};}" } ?: "") + "</style>"
  }

  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha)

  class UiTraverser(private val root: Component?) {
    fun preOrderDfsTraversal(): JBIterable<Component> {
      val result = ArrayList<Component>()
      fun walk(c: Component) {
        result.add(c)
        (c as? Container)?.components?.forEach(::walk)
      }
      root?.let(::walk)
      return JBIterable(result)
    }
  }
}
