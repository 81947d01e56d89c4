package com.intellij.cwm.guest.connection

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** How many guests are in the project (a project service). */
class GuestCounter(private val project: Project) {
  val guestCount: Int get() = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
