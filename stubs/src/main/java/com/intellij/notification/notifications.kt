// Stand-in for the IDE host's notification bus, its manager of shown notifications, and notification actions.
package com.intellij.notification

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

abstract class NotificationAction(val text: String) {
  abstract fun actionPerformed(notification: Notification)

  companion object {
    @JvmStatic
    fun createSimple(text: String, action: Runnable): NotificationAction = object : NotificationAction(text) {
      override fun actionPerformed(notification: Notification) = action.run()
    }
  }
}

interface Notifications {
  object Bus {
    @JvmStatic
    fun notify(notification: Notification) {
      NotificationsManager.shown.add(notification)
      notification.notify(null)
    }
  }
}

class NotificationsManager {
  @Suppress("UNCHECKED_CAST")
  fun <T : Notification> getNotificationsOfType(type: Class<T>, project: Project?): Array<T> {
    val found = shown.filter { type.isInstance(it) }
    val result = java.lang.reflect.Array.newInstance(type, found.size) as Array<T>
    found.forEachIndexed { index, notification -> result[index] = notification as T }
    return result
  }

  companion object {
    internal val shown = CopyOnWriteArrayList<Notification>()

    @JvmStatic
    fun getNotificationsManager(): NotificationsManager = NotificationsManager()
  }
}
