/*
 * Wraps opening a host connection as a suspending callable that reports the resulting connection
 * state.
 */
package com.jetbrains.rdserver.host

import com.intellij.platform.split.connection.core.session.host.ConnectionHost
import com.intellij.platform.split.connection.core.session.host.ConnectionState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class OpenConnectionAction(
  private val connection: ConnectionHost,
  private val lifetimeDefinition: LifetimeDefinition,
) {
  suspend operator fun invoke(scope: CoroutineScope): ConnectionState {
    // Every invoke passes the same LifetimeDefinition given at construction to connect.
    return connection.connect(lifetimeDefinition)
  }
}
