package com.jetbrains.thinclient.connection

import java.net.URI

/**
 * The link a connection is made to; [url] and [uri] name the same.
 */
class ConnectionInfo(val uri: URI) {
  val url: URI get() = uri
}

/** The target of a reconnection. */
typealias ConnectionTarget = ConnectionInfo
