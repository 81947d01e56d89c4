package com.intellij.platform.split.connection.controlCenterTab

import org.jetbrains.annotations.ApiStatus

/**
 * Application-wide switch of the internal connection configuration widget.
 * The artificial delays of the widget reach the transports only while it is enabled.
 */
@ApiStatus.Internal
class ConnectionConfigurationWidgetService {
  @Volatile
  var isEnabled: Boolean = false
}
