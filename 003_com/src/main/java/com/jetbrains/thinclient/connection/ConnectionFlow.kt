package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.errors.ConnectionRefusedException
import com.jetbrains.thinclient.connection2.ConnectionRejected
import com.jetbrains.thinclient.connection2.ConnectionResult
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionServices

/**
 * Makes a first connection through a link. The link pins no certificate here, so none the host shows is taken.
 */
object ConnectionFlow {
  suspend fun connect(arguments: ConnectionFlowArguments): ConnectionResult =
    try {
      ThinClientConnector.connect(Lifetime.Eternal, ConnectionProgressWindow(), SecureWirePinHandler { false }, ConnectionInfo(arguments.url))
        .also { ConnectionServices.getInstance().setConnection(it.connectionLifetime, it.connection) }
    }
    catch (e: ConnectionRefusedException) {
      ConnectionRejected
    }
}
