package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.property.SyncProperty
import java.util.concurrent.BlockingDeque

/**
 * A transport over one QUIC stream: the bytes read from the stream land in [getReceivedQueue], the byte arrays put
 * in [getToSendQueue] are written to it, and an element in [getWakeupQueue] wakes the driver up. [getConnected]
 * tells the connection state.
 */
abstract class QuicStreamTransport {
  abstract fun getName(): String

  abstract fun getReceivedQueue(): BlockingDeque<ByteArray>

  abstract fun getToSendQueue(): BlockingDeque<ByteArray>

  abstract fun getWakeupQueue(): BlockingDeque<Boolean>

  abstract fun getConnected(): SyncProperty
}
