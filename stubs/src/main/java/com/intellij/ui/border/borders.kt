// Stand-in for the IDE host's borders: titled with inside and outside insets, and named.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.TitledBorder

class IdeaTitledBorder(title: String?, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)

class NamedBorder(val name: String, private val delegate: Border) : Border by delegate {
  override fun getBorderInsets(c: Component?): Insets = delegate.getBorderInsets(c)

  override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) =
    delegate.paintBorder(c, g, x, y, width, height)
}
