package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.util.messages.Topic
import org.jetbrains.annotations.ApiStatus

/**
 * Tells the widget that the state of the connection configuration was switched on or off elsewhere.
 */
@ApiStatus.Internal
interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> = Topic(ConnectionConfigurationWidgetInternalListener::class.java)
  }
}
