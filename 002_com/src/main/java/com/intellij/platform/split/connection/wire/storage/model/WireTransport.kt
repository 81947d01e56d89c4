package com.intellij.platform.split.connection.wire.storage.model

/**
 * The transport a wire runs on.
 */
interface WireTransport {
  fun delayHandler(): TransportDelayHandler
}
