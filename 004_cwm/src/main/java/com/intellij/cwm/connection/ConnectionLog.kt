package com.intellij.cwm.connection

import com.intellij.openapi.diagnostic.logger

private val LOG = logger<ProtocolUtils>()

internal val log get() = LOG

/** Names the connection log. */
class ConnectionLog
