// Stand-in for the IDE host's notifications: a headless host writes them to standard error.
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  val actions: MutableList<NotificationAction> = mutableListOf()

  fun addAction(action: NotificationAction): Notification {
    actions.add(action)
    return this
  }

  fun expire() {
    NotificationsManager.shown.remove(this)
  }

  fun notify(@Suppress("UNUSED_PARAMETER") project: Project?) {
    System.err.println("$type - $groupId - $title: $content")
  }
}
