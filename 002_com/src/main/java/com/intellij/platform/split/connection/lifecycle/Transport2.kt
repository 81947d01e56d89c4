package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.heartbeat.ChannelListener
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * General transport class.
 */
interface Transport2 : ChannelListener {

  /**
   * Intended transport type.
   */
  fun getTransportType(): TransportType

  /**
   * Name of the transport.
   */
  override fun getName(): String

  /**
   *  Connects the transport within the given lifetime.
   */
  suspend fun connect(transportLifetime: Lifetime): TransportInfo

}
