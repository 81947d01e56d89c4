// Stand-in for the IDE host's constrained read actions: the stand-in host has no read lock nor uncommitted
// documents, so the action runs at once.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor() {
  companion object {
    @Suppress("UNUSED_PARAMETER")
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint()
  }
}

@Suppress("UNUSED_PARAMETER", "RedundantSuspendModifier")
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()
