// Stand-in for the IDE host's settings tree: the project a configurable belongs to (the stand-in host knows none).
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun prepareProject(parent: Any?, configurable: Configurable?): Project? = null
}
