package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** What a guest may do: whether it may write. */
data class ClientPermissionModel(val fullAccess: Boolean)

/** The guests' permissions in the project (a project service). */
class CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel = ClientPermissionModel(session.isController)

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

fun ClientPermissionModel.toStatisticsData(): Map<String, Any> = mapOf("fullAccess" to fullAccess)
