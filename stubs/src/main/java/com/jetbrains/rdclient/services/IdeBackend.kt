// Stand-in for the front end's connection to the host of a project: its protocol.
package com.jetbrains.rdclient.services

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.concurrent.ConcurrentHashMap

class IdeBackend private constructor(val protocol: IProtocol) {
  companion object {
    private val backends = ConcurrentHashMap<Project, IdeBackend>()

    @JvmStatic
    fun getInstance(project: Project): IdeBackend = backends.computeIfAbsent(project) { IdeBackend(Protocol("IdeBackend:" + it.name)) }
  }
}
