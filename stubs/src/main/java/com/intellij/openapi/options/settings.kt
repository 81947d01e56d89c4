// Stand-in for the IDE host's settings UI: the headless host has no settings dialog to show.
package com.intellij.openapi.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.project.Project

interface UnnamedConfigurable {
  fun disposeUIResources() {}
}

interface Configurable : UnnamedConfigurable

interface ConfigurableGroup

abstract class ShowSettingsUtil {
  abstract fun editConfigurable(project: Project?, configurable: Configurable): Boolean

  abstract fun showSettingsDialog(project: Project, vararg groups: ConfigurableGroup)

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = ShowSettingsUtilImpl()
  }
}
