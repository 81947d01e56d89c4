package com.jetbrains.rdserver.M

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.Y.M.I.N

/**
 * The host's connection manager: its clients' connections ([Y]) and what a transport tells of its client.
 */
interface T {
  /** The clients' connections, by client id. */
  interface Clients {
    fun M(clientId: ClientId): Client
  }

  interface Client {
    fun Y(): Wire
  }

  interface Wire {
    fun Y(): com.intellij.platform.split.connection.Y.N
  }

  /** What a transport tells of its client: [Y] is the client's anonymized install id. */
  interface ClientInfo {
    fun Y(): String
  }

  fun Y(): Clients

  fun Y(transport: N): ClientInfo
}
