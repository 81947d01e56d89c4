package com.intellij.platform.split.connection

/**
 * Kind of transport a connection runs over.
 */
enum class TransportType {
  TCP,
  QUIC,
  TURN,
}
