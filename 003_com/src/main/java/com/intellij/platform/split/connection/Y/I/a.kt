package com.intellij.platform.split.connection.Y.I

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.Y.M.I.N
import com.jetbrains.thinclient.connection.ConnectionSessionService

/**
 * Registers a client on a transport: the result is [J] for a client the session registry does not know yet (a first
 * connection) and [k] for one it knows (a reconnection).
 */
object a {
  sealed interface Result

  fun Y(clientId: ClientId, registry: ConnectionSessionService.SessionRegistry, transport: N): Result? =
    if (registry.knows(clientId)) k else J

  fun Y(clientId: ClientId, protocolVersion: Int, transport: N): Result? =
    Y(clientId, ConnectionSessionService.getInstance().sessionRegistry, transport)
}

/** A client new to the registry. */
object J : a.Result

/** A client the registry knows. */
object k : a.Result
