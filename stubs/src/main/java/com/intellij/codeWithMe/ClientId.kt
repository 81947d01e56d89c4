// Stand-in for the IDE host's client id: the identity of a connected client (the local one is the host itself).
package com.intellij.codeWithMe

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

data class ClientId(val value: String) {
  companion object {
    /** The host's own client id. */
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** The client id the current code runs for: the stand-in host runs all code as itself. */
    @JvmStatic
    val currentOrNull: ClientId? get() = localId

    /** The coroutine context of the current client id. */
    @JvmStatic
    fun coroutineContext(): CoroutineContext = EmptyCoroutineContext

    private val currentId = ThreadLocal.withInitial { localId }

    /** The client the running code works for (the host's own unless set by [withExplicitClientId]). */
    @JvmStatic
    val current: ClientId get() = currentId.get()

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }
  }
}

@Suppress("UnusedReceiverParameter")
fun ClientId.asContextElement(): CoroutineContext = EmptyCoroutineContext
