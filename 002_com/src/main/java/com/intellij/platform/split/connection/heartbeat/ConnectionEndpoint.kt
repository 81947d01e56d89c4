package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.property.SyncProperty
import java.nio.channels.ByteChannel

/**
 * One end of a connection: its bytes go through [byteChannel], its state is kept in [connected].
 */
interface ConnectionEndpoint {
  val name: String
  val connected: SyncProperty
  val byteChannel: ByteChannel
}
