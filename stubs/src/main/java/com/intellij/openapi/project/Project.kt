// Stand-in for the IDE host's project and project manager: the default project has its own services.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ServiceContainer

interface Project : ComponentManager {
  val name: String

  val messageBus: com.intellij.util.messages.MessageBus

  val isDisposed: Boolean get() = false
}

abstract class ProjectManager {
  abstract val defaultProject: Project

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}

class ProjectManagerImpl : ProjectManager() {
  override val defaultProject: Project by lazy { ProjectImpl("Default") }
}

class ProjectImpl(override val name: String) : Project {
  private val services = ServiceContainer(this, "projectService")

  override val messageBus: com.intellij.util.messages.MessageBus = com.intellij.util.messages.MessageBus()

  override val isDisposed: Boolean get() = false

  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)
}
