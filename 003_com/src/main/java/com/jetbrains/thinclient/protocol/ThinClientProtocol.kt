package com.jetbrains.thinclient.protocol

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.services.IdeBackend

/**
 * The protocol the thin client talks to the host over for a project.
 */
object ThinClientProtocol {
  fun forProject(project: Project): IProtocol = IdeBackend.getInstance(project).protocol
}
