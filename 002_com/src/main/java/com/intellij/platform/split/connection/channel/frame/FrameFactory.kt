package com.intellij.platform.split.connection.channel.frame

import java.nio.ByteBuffer

/**
 * Encodes and decodes frames: the first byte gives the kind, the rest is the payload.
 */
object FrameFactory {
  internal const val ACK_KIND: Byte = 0
  internal const val DATA_KIND: Byte = 1

  /**
   * A new keep-alive frame.
   */
  fun create(): Frame = AckFrame()

  /**
   * Decodes the frame held in the remaining bytes of [buffer].
   */
  fun read(buffer: ByteBuffer): Frame {
    require(buffer.hasRemaining()) { "Empty frame" }
    return when (val kind = buffer.get()) {
      ACK_KIND -> AckFrame()
      DATA_KIND -> FrameResult(ByteArray(buffer.remaining()).also { buffer.get(it) })
      else -> throw IllegalArgumentException("Unknown frame kind $kind")
    }
  }
}
