package com.intellij.platform.split.connection.heartbeat

/**
 * A named party of a connection channel; the name prefixes its log lines.
 */
interface ChannelListener {
  fun getName(): String
}
