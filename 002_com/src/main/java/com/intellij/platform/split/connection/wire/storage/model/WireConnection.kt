package com.intellij.platform.split.connection.wire.storage.model

/**
 * The connection of a client, reaching it through its wire.
 */
interface WireConnection {
  fun wire(): Wire
}
