/*
 * Wraps a lobby-service connect call as a suspend callback that takes a lifetime and a socket
 * address and forwards them with the captured session, context, settings and protocol data. The
 * captured holders are read at each invocation rather than at construction, so a turn client or
 * socket stored into the refs later is still seen.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.connection.settings.ChannelSettings
import com.intellij.cwm.connection.settings.ConfigProvider
import com.intellij.platform.split.connection.client.NetworkClient
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.jetbrains.codeWithMe.protocol.ProtocolInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.Lazy
import kotlin.jvm.internal.Ref
import java.net.InetSocketAddress

internal class TurnConnectLambda(
  private val service: CodeWithMeLobbyService,
  private val lifetimeDefinition: LifetimeDefinition,
  private val session: ClientSession,
  private val config: ConfigProvider,
  private val context: ConnectionContext,
  private val channelSettings: ChannelSettings,
  private val turnClientRef: Ref.ObjectRef<TurnClient?>,
  private val protocolInfo: ProtocolInfo,
  private val networkClientLazy: Lazy<NetworkClient>,
  private val socketRef: Ref.ObjectRef<DatagramSocketWrapper?>,
) : suspend (Lifetime, InetSocketAddress) -> Unit {
  override suspend fun invoke(p1: Lifetime, p2: InetSocketAddress) {
    // Both ref reads and config.provide() run on every call, so a ref still holding null at that
    // moment passes null through; reading the lazy value creates the network client on the first
    // access only.
    service.connect(
      p1,
      p2,
      lifetimeDefinition,
      session,
      config.provide(),
      context,
      channelSettings,
      turnClientRef.element,
      protocolInfo,
      networkClientLazy.value,
      socketRef.element
    )
  }
}
