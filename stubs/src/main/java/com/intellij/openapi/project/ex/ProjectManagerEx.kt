// Stand-in for the IDE host's project manager extension: the stand-in host's one open project is the default one.
package com.intellij.openapi.project.ex

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

class ProjectManagerEx private constructor() {
  fun getOpenProjects(): Array<Project> = arrayOf(ProjectManager.getInstance().defaultProject)

  companion object {
    private val instance = ProjectManagerEx()

    @JvmStatic
    fun getInstanceEx(): ProjectManagerEx = instance
  }
}
