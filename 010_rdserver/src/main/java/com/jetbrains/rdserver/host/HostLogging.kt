package com.jetbrains.rdserver.host

import com.intellij.openapi.diagnostic.Logger

internal object HostLogging {
  private val logger = Logger.getInstance(ConnectionHost::class.java)

  fun logger(): Logger = logger
}
