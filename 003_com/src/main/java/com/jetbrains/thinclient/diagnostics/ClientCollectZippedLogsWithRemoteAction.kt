/*
 * Log-collection action for the client that runs its update on a background thread and stays
 * enabled during indexing. When the connection-state flag is on or the action is shown in the
 * unattended-host menu label, it swaps in a preview icon; collection is handed to
 * collectLogsFromClient.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  /**
   * In every other case the presentation is left as it came, so the icon is only replaced in these
   * two situations.
   */
  override fun update(e: AnActionEvent) {
    if (ThinClientConnectionState.isFlagOn() || e.place == UnattendedHostMenuLabelAction.ACTION_PLACE) {
      val presentation = e.presentation.clone()
      presentation.icon = AllIcons.Actions.Preview
      e.presentation.copyFrom(presentation)
    }
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    return collectLogsFromClient(project, collectClientLogs)
  }

  /**
   * Always true, even for a null project.
   */
  override fun canCollectRemoteLogs(project: Project?): Boolean {
    return true
  }
}
