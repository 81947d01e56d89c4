// Stand-in for the IDE host's icon set: only the context-help icon, drawn as nothing.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object AllIcons {
  object General {
    @JvmField
    val ContextHelp: Icon = object : Icon {
      override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
      override fun getIconWidth(): Int = 16
      override fun getIconHeight(): Int = 16
    }
  }
}
