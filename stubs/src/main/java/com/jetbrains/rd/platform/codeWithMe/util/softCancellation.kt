// Stand-in for the host's helper that runs a coroutine for a lifetime and, when the lifetime ends, gives it a grace period.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration

/**
 * Launches [block] on [dispatcher]. When the lifetime ends, [onSoftCancel] is called with the job, and the
 * termination waits up to [softTimeout] for the job to finish.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  softTimeout: Duration,
  onSoftCancel: (Job) -> Unit,
  dispatcher: CoroutineDispatcher,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(SupervisorJob() + dispatcher).launch(block = block)
  onTermination {
    onSoftCancel(job)
    runBlocking { withTimeoutOrNull(softTimeout) { job.join() } }
  }
  return job
}
