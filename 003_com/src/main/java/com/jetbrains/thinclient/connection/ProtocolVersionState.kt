package com.jetbrains.thinclient.connection

/**
 * The protocol version the client and the host agreed on.
 */
class ProtocolVersionState(val matchedProtocolVersion: Int) {
  companion object {
    val current = ProtocolVersionState(0)
  }
}
