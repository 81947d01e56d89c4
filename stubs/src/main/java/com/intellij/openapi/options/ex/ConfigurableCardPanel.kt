// Stand-in for the IDE host's settings card panel: it creates a configurable's component (and resets it).
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent

object ConfigurableCardPanel {
  @JvmStatic
  fun createConfigurableComponent(configurable: Configurable?): JComponent? =
    configurable?.createComponent()?.also { configurable.reset() }
}
