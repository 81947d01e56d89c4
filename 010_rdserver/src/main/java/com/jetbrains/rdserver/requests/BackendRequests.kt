package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** The client's patch engine (a client-session service of the host). */
fun ClientAppSession.getEngine(): PatchEngine = getService(PatchEngine::class.java)

/** Runs a client's requests in order; [awaitRequest] waits until the request with that id has run (a client-session service). */
class BackendAsyncRequestExecutor {
  private val lastCompleted = MutableStateFlow(0L)

  suspend fun awaitRequest(id: Long) {
    lastCompleted.first { it >= id }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor = session.getService(BackendAsyncRequestExecutor::class.java)
  }
}
