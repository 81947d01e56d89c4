package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server URL: `stun:host[:port]`, `turn:host[:port]` or `turns:host[:port]`. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol(val defaultPort: Int) {
    STUN(3478),
    TURN(3478),
    TURNS(5349),
  }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.name.lowercase()}:$host" + (port?.let { ":$it" } ?: "")
}
