package com.jetbrains.rdserver.requests

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.currentSession
import com.jetbrains.rd.platform.codeWithMe.patchEngine.getPatchEngineSynchronizationData
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeout

/**
 * Waits until the last request queued in the current patch engine synchronization data has been processed.
 * Returns immediately when the coroutine context carries no synchronization data.
 */
suspend fun awaitPatchEngine(timeout: Duration = 30.seconds) {
  val patchEngineSynchronizationData = coroutineContext.getPatchEngineSynchronizationData() ?: return
  val application = ApplicationManager.getApplication()
  val session = application.currentSession
  val executor = BackendAsyncRequestExecutor.getInstance(session)
  withTimeout(timeout) {
    executor.awaitRequest(patchEngineSynchronizationData.lastQueuedRequest)
  }
}
