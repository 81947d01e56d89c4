package com.intellij.platform.split.connection.lifecycle

/**
 * Connects transports; its class names the transport log, and its companion is what connects.
 */
class TransportConnector {
  companion object
}
