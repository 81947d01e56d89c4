package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** The front end's ssh-agent forwarding settings (an application service, kept for the run). */
class SshAgentForwardingSettings {
  /** Whether the host may use this machine's keys; a change is published to [SshAgentForwardingSettingsListener.TOPIC]. */
  @Volatile
  var forwardingEnabled: Boolean = true
    set(value) {
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  /** The last answer of the permission dialog, shown again next time. */
  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  /** The key source allowed for the rest of the session, or null to ask. */
  @Volatile
  var currentSessionParams: ConnectionParams? = null

  var connectionParams: ConnectionParams?
    get() = currentSessionParams
    set(value) {
      currentSessionParams = value
    }

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
