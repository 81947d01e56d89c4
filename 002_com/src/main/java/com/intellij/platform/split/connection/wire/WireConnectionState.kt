package com.intellij.platform.split.connection.wire

/**
 * State of the wire to a client; a wire starts [INITIAL].
 */
enum class WireConnectionState {
  INITIAL,
}
