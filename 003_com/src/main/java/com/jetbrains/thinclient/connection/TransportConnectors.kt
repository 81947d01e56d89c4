package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.d
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow

/** The transport connector of the split connection. */
typealias TransportConnector = com.intellij.platform.split.connection.lifecycle.TransportConnector

/** Resolves the link of [info] for a transport connection. */
suspend fun com.intellij.platform.split.connection.lifecycle.TransportConnector.Companion.connect(lifetime: Lifetime, info: ConnectionInfo, progressWindow: ConnectionProgressWindow?): d =
  ConnectionInfoResolver.resolve(lifetime, info, progressWindow)
