package com.intellij.platform.split.connection.wire.storage.model

import com.intellij.codeWithMe.ClientId

/**
 * The wires of the connected clients, one entry per client.
 */
interface WireStorage {
  fun findEntry(clientId: ClientId): WireStorageEntry?

  fun entries(): Collection<WireStorageEntry>

  /**
   * The transport of the client's wire, or null when the client has none.
   */
  fun findTransport(clientId: ClientId): WireTransport?
}
