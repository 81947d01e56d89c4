package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.util.Key
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent

/** The connection status the host label shows, and why. */
data class StatusLabelUpdate(val status: ConnectionStateKind, val reason: String?)

/**
 * The main-toolbar label of the unattended host the client joined: a [HostLabelDropdown] with the host name and the
 * connection status; a click runs the control-center menu action registered as [MENU_ACTION_ID].
 */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent =
    HostLabelDropdown(this, place, presentation)

  override fun actionPerformed(e: AnActionEvent) {
    val menu = ActionManager.getInstance().getAction(MENU_ACTION_ID) ?: return
    menu.actionPerformed(AnActionEvent(e.dataContext, ACTION_PLACE, e.presentation, e.inputEvent))
  }

  companion object {
    const val ACTION_PLACE: String = "UnattendedHostMenu"
    const val MENU_ACTION_ID: String = "UnattendedHostControlCenterMenu"

    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.STATUS_KEY")
  }
}
