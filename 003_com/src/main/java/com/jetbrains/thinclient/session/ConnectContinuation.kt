package com.jetbrains.thinclient.session

import kotlinx.coroutines.CoroutineScope

// Hands the session at [index] to the manager together with [name]; the callback closes that session.
internal class ConnectContinuation(
  private val manager: ConnectionManager,
  private val index: Int,
  private val name: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    manager.pollConnectionSession(manager.getSession(index), name) { manager.closeSession(index) }
  }
}
