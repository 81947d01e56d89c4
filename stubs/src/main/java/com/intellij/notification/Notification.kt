// Stand-in for the IDE host's notifications: a headless host writes them to standard error.
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(@Suppress("UNUSED_PARAMETER") project: Project?) {
    System.err.println("$type - $groupId - $title: $content")
  }
}
