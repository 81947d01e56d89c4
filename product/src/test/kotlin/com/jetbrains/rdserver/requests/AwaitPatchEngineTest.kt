package com.jetbrains.rdserver.requests

import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class AwaitPatchEngineTest {
  @Test
  fun returnsAtOnceWithoutSynchronizationDataOrOnceTheRequestRan() = runBlocking {
    awaitPatchEngine(10.milliseconds)
    withContext(PatchEngineSynchronizationData(0)) { awaitPatchEngine(5.seconds) }
  }

  @Test
  fun timesOutWhileTheLastQueuedRequestIsPending() {
    assertThrows<TimeoutCancellationException> {
      runBlocking { withContext(PatchEngineSynchronizationData(1)) { awaitPatchEngine(50.milliseconds) } }
    }
  }
}
