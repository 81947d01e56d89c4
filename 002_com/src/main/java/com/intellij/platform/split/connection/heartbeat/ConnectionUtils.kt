package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.channel.Transport
import com.intellij.platform.split.connection.channel.frame.Frame
import com.intellij.platform.split.connection.channel.frame.FrameFactory

/**
 * Sends frames for the endpoint [socket] through [transport].
 */
internal class ConnectionUtils(val socket: ConnectionEndpoint, private val transport: Transport) {
  fun sendFrame(frame: Frame) {
    transport.writeFrame(frame)
  }

  /**
   * Sends a keep-alive frame.
   */
  fun sendHeartbeat() {
    sendFrame(FrameFactory.create())
  }
}
