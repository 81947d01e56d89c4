/*
 * Checked exception for configuration errors that carries a message and an optional cause. Each
 * construction records an entry through ConnectionState, but only when the companion trace array
 * has been assigned.
 */
package com.intellij.platform.split.connection.property.heartbeat.exceptions

import com.intellij.platform.split.connection.property.ConnectionState

class ConfigurationException(
  message: String?,
  cause: Throwable? = null
) : Exception(message, cause) {
  companion object {
    @JvmStatic
    var trace: IntArray? = null

    init {
      if (trace != null) {
        trace = IntArray(1)
      }
    }
  }

  init {
    if (trace != null) {
      ConnectionState.record("")
    }
  }
}
