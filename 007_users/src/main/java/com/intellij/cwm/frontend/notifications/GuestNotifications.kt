package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** Tells the guest why its session ended; a headless client writes it and closes at once. */
object GuestNotifications {
  private fun showDialog(message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, "Collaboration")
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = showDialog("The host has as many guests as it allows", onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = showDialog("The connection could not be restored", onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = showDialog("The free session has ended", onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = showDialog("The host removed you from the session", onClose)
  fun showSessionNotFoundDialog(sessionId: String, onClose: (() -> Unit)? = null) = showDialog("No session $sessionId", onClose)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = showDialog(message ?: "The host declined the connection", onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = showDialog(message ?: "The host ended the session", onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = showDialog(message ?: "The host is exiting", onClose)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = showDialog(message, onClose)

  fun showFollowingStoppedNotification(project: Project) {
    Notification("Collaboration", "Following", "Following stopped", NotificationType.INFORMATION).notify(project)
  }
}
