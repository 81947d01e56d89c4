package com.intellij.platform.split.connection.network.turn.data

/** State of a TURN channel binding. */
enum class ChannelState {
  INACTIVE,
  ACTIVE,
}
