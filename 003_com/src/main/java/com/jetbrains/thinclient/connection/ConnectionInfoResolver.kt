package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.d
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow

/**
 * Resolves a link into the join link to connect with.
 */
object ConnectionInfoResolver {
  suspend fun resolve(lifetime: Lifetime, info: ConnectionInfo, progressWindow: ConnectionProgressWindow?): d =
    d(d.Link(info.uri.toString(), d.Address(info.uri.toString()), false))
}
