// Stand-in for the IDE host's settings UI: configurables (component, modified state, apply and reset) and their
// groups; the headless host has no settings dialog to show.
package com.intellij.openapi.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.project.Project

interface UnnamedConfigurable {
  fun createComponent(): javax.swing.JComponent? = null

  val isModified: Boolean get() = false

  fun apply() {}

  fun reset() {}

  fun disposeUIResources() {}
}

interface Configurable : UnnamedConfigurable {
  val displayName: String get() = javaClass.simpleName

  /** A configurable with a component above its content. */
  interface TopComponentProvider {
    fun getCenterComponent(controller: TopComponentController): javax.swing.JComponent
  }

  interface TopComponentController {
    fun setLeftComponent(component: java.awt.Component?)

    fun showProgress(start: Boolean)
  }
}

interface ConfigurableGroup {
  fun getDisplayName(): String

  fun getConfigurables(): Array<Configurable>
}

abstract class ShowSettingsUtil {
  abstract fun editConfigurable(project: Project?, configurable: Configurable): Boolean

  abstract fun showSettingsDialog(project: Project, vararg groups: ConfigurableGroup)

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = ShowSettingsUtilImpl()
  }
}
