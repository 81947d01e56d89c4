package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import javax.swing.JLabel

/** An icon for the connection status of the joined host; the reason is its tooltip. Shown only when not connected. */
open class StatusLabel : JLabel() {
  var status: ConnectionStateKind? = null
    private set

  init {
    isVisible = false
  }

  fun updateStatus(status: ConnectionStateKind, reason: String?) {
    this.status = status
    icon = when (status) {
      ConnectionStateKind.Connected -> null
      ConnectionStateKind.Connecting -> AllIcons.General.Information
      else -> AllIcons.General.BalloonError
    }
    toolTipText = reason
    isVisible = icon != null
  }
}
