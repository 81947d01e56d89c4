// Stand-in for the IDE host's settings dialog launcher: no dialog on a headless host; it logs the request.
package com.intellij.ide.actions

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project

class ShowSettingsUtilImpl : ShowSettingsUtil() {
  override fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    logger<ShowSettingsUtilImpl>().info("Settings dialog for $configurable is not shown: headless host")
    return false
  }

  override fun showSettingsDialog(project: Project, vararg groups: ConfigurableGroup) {
    logger<ShowSettingsUtilImpl>().info("Settings dialog is not shown: headless host")
  }

  companion object {
    @JvmStatic
    fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> = emptyArray()
  }
}
