package com.intellij.platform.split.connection.heartbeat

import com.intellij.openapi.diagnostic.Logger

internal object LogHolder {
  val logger: Logger = Logger.getInstance(SocketConnection::class.java)
}
