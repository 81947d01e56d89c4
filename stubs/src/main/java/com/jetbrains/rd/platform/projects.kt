// Stand-in for the host's project ids: the stand-in host has the default project only.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().defaultProject.takeIf { it.name == value }

fun Project.getOrCreateRdProjectId(): RdProjectId = RdProjectId(name)

object RdConstants {
  /** Characters a user name shown to others may not hold. */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}<>&\"]")
}
