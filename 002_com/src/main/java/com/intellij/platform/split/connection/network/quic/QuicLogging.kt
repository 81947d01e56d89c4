package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionState

internal val logger: Logger = Logger.getInstance(QuicStreamTransport::class.java)

/** A log line for a connection state change; [previous] is null for the first state. */
internal fun describeStateChange(previous: ConnectionState?, current: ConnectionState): String =
  if (previous == null) "Connection state: $current" else "Connection state: $previous -> $current"
