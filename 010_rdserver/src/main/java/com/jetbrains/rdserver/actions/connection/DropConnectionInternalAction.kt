/*
 * Provides an action shown only in internal mode while a remote client session reports being
 * connected. Running it calls the companion's terminateWireTransport, which can also be called
 * directly and calls U on each remote session's split-connection wire transports.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.Y.M.I.N
import com.intellij.util.application
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.host.SessionBase
import com.jetbrains.rdserver.host.forClientSession
import org.jetbrains.annotations.ApiStatus

class DropConnectionInternalAction : AnAction() {
  /**
   * Update runs on a background thread, so querying sessions in update stays off the event
   * dispatch thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    val developerMode = application.isInternal

    // Only shown in internal mode while at least one remote client is connected
    val connected = if (developerMode) {
      // With no remote sessions, any returns false and the action stays hidden.
      application.sessions(ClientKind.REMOTE)
        .any { it.isConnected().value }
    } else {
      false
    }

    presentation.setVisible(connected)
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    val logger: Logger = Logger.getInstance(Companion::class.java)

    @ApiStatus.Internal
    fun terminateWireTransport() {
      logger.info("")

      // Split connections are reached through SessionBase for each remote session; a null
      // transport is skipped by the safe call.
      application.sessions(ClientKind.REMOTE).forEach { session ->
        SessionBase.forClientSession(session).splitConnections().entries().forEach {
          (it.connection().wire().transport() as N?)?.U()
        }
      }
    }
  }
}
