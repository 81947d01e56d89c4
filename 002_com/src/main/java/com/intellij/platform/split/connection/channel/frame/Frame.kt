package com.intellij.platform.split.connection.channel.frame

import java.nio.ByteBuffer

/**
 * A unit sent over a channel transport; [buffer] is its encoded form (kind byte, then payload).
 */
abstract class Frame {
  abstract fun buffer(): ByteBuffer
}

/**
 * A frame without payload, written to keep the connection busy; readers skip it.
 */
class AckFrame : Frame() {
  override fun buffer(): ByteBuffer = ByteBuffer.allocate(1).put(FrameFactory.ACK_KIND).flip()

  override fun toString(): String = "AckFrame"
}

/**
 * A frame that carries data: what a reader gets back from the transport.
 */
class FrameResult(val payload: ByteArray) : Frame() {
  override fun buffer(): ByteBuffer = ByteBuffer.allocate(1 + payload.size).put(FrameFactory.DATA_KIND).put(payload).flip()

  override fun toString(): String = "FrameResult(${payload.size} bytes)"
}
