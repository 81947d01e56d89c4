package com.intellij.platform.split.connection.wire.storage.model

/**
 * A client's entry in the [WireStorage].
 */
interface WireStorageEntry {
  fun connection(): WireConnection
}
