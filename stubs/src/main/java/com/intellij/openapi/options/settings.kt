// Stand-in for the IDE host's settings UI: the headless host has no settings dialog to show. The configurable
// contracts are in Java, so that callers may use their getters in either form.
package com.intellij.openapi.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.project.Project

abstract class ShowSettingsUtil {
  abstract fun editConfigurable(project: Project?, configurable: Configurable): Boolean

  abstract fun showSettingsDialog(project: Project, vararg groups: ConfigurableGroup)

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = ShowSettingsUtilImpl()
  }
}
