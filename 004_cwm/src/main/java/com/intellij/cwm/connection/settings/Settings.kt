package com.intellij.cwm.connection.settings

/** Limits of a connection's channels. */
class ChannelSettings(val maxFrameSize: Int)

/** Gives a connection's configuration. */
interface ConfigProvider {
  fun provide(): Any?
}
