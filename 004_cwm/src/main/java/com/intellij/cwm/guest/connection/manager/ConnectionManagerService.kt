package com.intellij.cwm.guest.connection.manager

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's guest connection manager (a project service). */
class ConnectionManagerService {
  var connectionManager: Any? = null

  companion object {
    fun getInstance(project: Project): ConnectionManagerService = project.service()
  }
}
