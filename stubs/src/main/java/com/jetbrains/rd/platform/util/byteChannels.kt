// Stand-in for the host's rd bridge helpers on NIO byte channels and buffers.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer
import java.nio.channels.ByteChannel

/** Reads until the buffer is full; false when the channel reaches its end first. */
fun ByteChannel.readAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (read(buffer) < 0) return false
  }
  return true
}

/** Writes the whole remaining content of the buffer. */
fun ByteChannel.writeAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (write(buffer) < 0) return false
  }
  return true
}

/** Copies the remaining bytes of the buffer and advances its position past them. */
fun copyRemaining(buffer: ByteBuffer): ByteArray {
  val bytes = ByteArray(buffer.remaining())
  buffer.get(bytes)
  return bytes
}
