/*
 * Bundles a connection with a lifetime definition so they can run as one suspend call; invoking
 * hands the definition to the connection's Y and returns its result.
 */
package com.jetbrains.rdserver.host

import com.intellij.platform.split.connection.Y.M.I.N
import com.intellij.platform.split.connection.Y.M.I.Y
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that calls [Y.Y] with the lifetime definition.
 */
internal class ConnectionStartLambda(
  private val connection: Y,
  private val definition: LifetimeDefinition,
) {
  suspend operator fun invoke(scope: CoroutineScope): N {
    return connection.Y(definition)
  }
}
