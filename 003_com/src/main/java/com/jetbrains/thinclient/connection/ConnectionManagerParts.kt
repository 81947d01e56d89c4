package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

/** The log of reconnections. */
internal val ConnectionManager.Companion.LOG: Logger get() = logger<ConnectionManager>()

/** Logs a reconnection message of this manager's session. */
internal fun ConnectionManager.log(logger: Logger, message: String, cause: Throwable? = null) {
  logger.info(settings.connection.name + ": " + message, cause)
}

/** The connection this manager reconnects. */
internal val ConnectionManager.session: ClientConnection get() = settings

/** Connects again to [target] for [lifetime]. */
internal suspend fun ConnectionManager.connect(lifetime: Lifetime, target: ConnectionTarget) = runConnection(lifetime, target)

/** Runs the loop in the caller's scope. */
internal suspend operator fun ReconnectLoop.invoke() = coroutineScope { run() }

/** Follows a reconnection to [target] while it runs in [scope]; nothing here shows a reconnection's progress. */
internal suspend fun trackReconnection(target: ConnectionTarget, scope: CoroutineScope) {}

/**
 * Reconnects [manager] whenever the link in [connectionInfoFlow] changes.
 */
internal class ConnectionInfoCollector(private val manager: ConnectionManager, private val connectionInfoFlow: StateFlow<ConnectionInfo>) {
  suspend operator fun invoke() {
    connectionInfoFlow.drop(1).collectLatest {
      ReconnectLoop(connectionInfoFlow, manager, manager.settings.protocolPingTracker).invoke()
    }
  }
}
