package com.intellij.platform.split.connection.network.turn.data

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.net.InetSocketAddress

/**
 * A TURN channel bound to [peerAddress]. A binding lasts [BINDING_LIFETIME_MILLIS] from its last ChannelBind
 * success; it is refreshed once half of that has passed, or when it is not active.
 */
class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  val state: IProperty<ChannelState> = Property(ChannelState.INACTIVE)

  @Volatile
  private var refreshAtMillis = 0L

  val isRefreshRequired: Boolean
    get() = state.value != ChannelState.ACTIVE || System.currentTimeMillis() >= refreshAtMillis

  fun updateChannelLifetimeFromNow() {
    refreshAtMillis = System.currentTimeMillis() + BINDING_LIFETIME_MILLIS / 2
  }

  companion object {
    const val BINDING_LIFETIME_MILLIS: Long = 600_000
  }
}
