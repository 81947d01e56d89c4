package com.intellij.platform.split.connection.client

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** Opens the network side of a connection to an address, for a lifetime. */
interface NetworkClient {
  suspend fun connect(lifetime: Lifetime, address: InetSocketAddress)
}
