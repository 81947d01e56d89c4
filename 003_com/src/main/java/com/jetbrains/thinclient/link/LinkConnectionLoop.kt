package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.connection.ClientConnection
import com.jetbrains.thinclient.connection.ClientSessionLauncher
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionManager
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** An event of a link: connect through a new link, or disconnect. */
interface LinkEvent

/** What [ConnectionFlow][com.jetbrains.thinclient.connection.ConnectionFlow] connects with: the user and the link. */
class ConnectionFlowArguments(val userName: String, val url: URI)

/**
 * Connects [userName] through each link it is given, one connection at a time, until it is terminated.
 */
class LinkConnectionLoop(val userName: String, private val scope: CoroutineScope) {
  object Disconnect : LinkEvent

  class NewConnection(val url: URI) : LinkEvent

  /** A live connection: the link it follows and the job that runs it. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  suspend fun run(events: Flow<LinkEvent>) {
    events.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this, scope))
  }

  fun terminate() {
    scope.cancel()
  }

  companion object {
    val logger: Logger = logger<LinkConnectionLoop>()
  }
}

/** Runs a connection's session, reconnecting it to the link in [urlFlow] when the link changes. */
internal suspend fun connectionProcessBody(loop: LinkConnectionLoop, urlFlow: MutableStateFlow<ConnectionInfo>, connection: ClientConnection) {
  ClientSessionLauncher.runSession(connection) {
    ConnectionManager.run(connection, urlFlow)
  }
}

/** How usage statistics name the flow of a link connection. */
fun getRemDevLinkFlowType(): String = "link"
