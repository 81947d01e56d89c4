// Stand-in for the IDE host's settings UI: the headless host has no settings dialog to show.
package com.intellij.openapi.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.project.Project

interface UnnamedConfigurable {
  fun disposeUIResources() {}
}

interface Configurable : UnnamedConfigurable {
  fun getDisplayName(): String = ""
  fun createComponent(): javax.swing.JComponent? = null
  fun isModified(): Boolean = false
  fun apply() {}
  fun reset() {}

  interface TopComponentController {
    fun setLeftComponent(component: java.awt.Component?)
    fun showProgress(start: Boolean)
    fun showProject(hasProject: Boolean)
  }

  interface TopComponentProvider {
    fun isAvailable(): Boolean = true
    fun getCenterComponent(controller: TopComponentController): java.awt.Component
  }

  interface VariableProjectAppLevel {
    fun isProjectLevel(): Boolean
  }

  interface NoScroll

  interface NoMargin

  interface ClassCastChecker {
    fun <T> tryToCast(type: Class<T>): Boolean
  }
}

interface ConfigurableGroup

abstract class ShowSettingsUtil {
  abstract fun editConfigurable(project: Project?, configurable: Configurable): Boolean

  abstract fun showSettingsDialog(project: Project, vararg groups: ConfigurableGroup)

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = ShowSettingsUtilImpl()
  }
}
