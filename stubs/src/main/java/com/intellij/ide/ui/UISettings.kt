// Stand-in for the IDE host's UI settings: help tooltips are off.
package com.intellij.ide.ui

class UISettings {
  companion object {
    @JvmStatic
    val isIdeHelpTooltipEnabled: Boolean get() = false
  }
}
