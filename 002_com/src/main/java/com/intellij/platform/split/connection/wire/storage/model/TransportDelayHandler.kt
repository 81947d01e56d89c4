package com.intellij.platform.split.connection.wire.storage.model

import kotlin.time.Duration

/**
 * Holds back what the transport sends by an artificial delay.
 */
interface TransportDelayHandler {
  fun setDelay(delay: Duration)
}
