package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/** Opens a forwarded port in the controlling client's browser. */
class OpenInBrowserAction {
  companion object {
    /** Port actions are updated while a client controls the host. */
    fun isUpdateAllowed(): Boolean = getControllerSessionOrNull(application) != null

    fun isActionSuppressed(): Boolean = !isUpdateAllowed()

    fun openInBrowser(port: ForwardedPort) {
      val controller = getControllerSessionOrNull(application) ?: return
      controller.protocol.portForwardingModel.openUrlInBrowser.fire("http://localhost:${port.counterpartPortNumber ?: port.targetPortNumber}")
    }
  }
}

/** Forwards a host port to the controlling client. */
class ForwardPortAction {
  companion object {
    private fun manager(): PerClientPortForwardingManager? =
      getControllerSessionOrNull(application)?.let { PerClientPortForwardingManager.getInstance(it) }

    fun isPortForwarded(port: Int): Boolean = manager()?.getPorts(port)?.isNotEmpty() == true

    fun forwardPortForSuggestion(suggestion: Suggestion, project: Project): ForwardedPort? =
      ((manager() as? PerClientPortForwardingManagerImpl)?.forwardDirectPort(suggestion.suggestedHostPort) as? PortForwardingResult.Success)?.port
  }
}
