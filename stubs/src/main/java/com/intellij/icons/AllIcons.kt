// Stand-in for the IDE host's icon set: empty icons under the names the program uses.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class NamedIcon(val name: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
}

object AllIcons {
  object Actions {
    @JvmField val Preview: Icon = NamedIcon("Preview")
    @JvmField val Back: Icon = NamedIcon("Back")
  }

  object Debugger {
    @JvmField val Console: Icon = NamedIcon("Console")
  }

  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = NamedIcon("ToolWindowProject")
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = NamedIcon("External_link_arrow")
  }

  object Plugins {
    @JvmField val PluginLogo: Icon = NamedIcon("PluginLogo")
    @JvmField val Disabled: Icon = NamedIcon("Disabled")
  }

  object General {
    @JvmField val BalloonError: Icon = NamedIcon("BalloonError")
    @JvmField val SuccessLogin: Icon = NamedIcon("SuccessLogin")
    @JvmField val NotificationWarning: Icon = NamedIcon("NotificationWarning")
    @JvmField val InspectionsOK: Icon = NamedIcon("InspectionsOK")
    @JvmField val Information: Icon = NamedIcon("Information")
    @JvmField val ContextHelp: Icon = NamedIcon("ContextHelp")
    @JvmField val ArrowDown: Icon = NamedIcon("ArrowDown")
  }
}
