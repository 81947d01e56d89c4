/*
 * Offers to forward a suggested host port and open it in a browser, shown only while that port is
 * not yet forwarded. update checks the port-forwarding suggestion against ForwardPortAction's
 * forwarded state, and actionPerformed forwards it for the current project, then has
 * OpenInBrowserAction open the result.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

/**
 * Forward port and open in browser.
 */
class ForwardPortAndOpenInBrowserAction : DumbAwareAction() {
  companion object {
    private const val messageKey: String = ""
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    val updateAllowed = OpenInBrowserAction.isUpdateAllowed()
    // When updates are not allowed or no suggestion exists, the presentation is left as it was.
    if (!updateAllowed) return
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION)
                     ?: return
    val forwarded = ForwardPortAction.isPortForwarded(suggestion.suggestedHostPort)
    // updateAllowed is always true here, so the item is visible exactly when the port is not
    // forwarded.
    e.presentation.isVisible = if (updateAllowed) !forwarded else forwarded
    e.presentation.text = PlatformSplitBundle.message(messageKey)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val actionSuppressed = OpenInBrowserAction.isActionSuppressed()
    if (actionSuppressed) return
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION)
                     ?: return
    if (actionSuppressed) return
    val project = e.project ?: return
    if (actionSuppressed) return
    // A null result from forwarding ends the action without opening anything.
    val forwardedPort = ForwardPortAction.forwardPortForSuggestion(suggestion,
                                                                   project) ?: return
    // The browser opens in a later invokeLater pass, after this handler returns.
    application.invokeLater { OpenInBrowserAction.openInBrowser(forwardedPort) }
  }
}
