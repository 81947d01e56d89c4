package com.intellij.platform.split.connection.heartbeat

/**
 * Connects again, trying the values of the range from [rangeStart] to [rangeEnd].
 */
internal interface Reconnector {
  suspend fun reconnect(rangeStart: Long, rangeEnd: Long)
}
