package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
    Notification("CodeWithMe", "Following", "Following stopped", NotificationType.INFORMATION).notify(project)
  }
}
