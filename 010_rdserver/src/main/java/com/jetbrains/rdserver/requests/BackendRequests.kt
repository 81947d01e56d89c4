package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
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

/** The client session a request came from. */
class RequestExecutionContext(val appSession: ClientAppSession)

/** The scope the client's patch-engine work runs in, ended with the session (a client-session service). */
class BackendPatchEngineHost {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.getService(BackendPatchEngineHost::class.java)
  }
}
