// Small working replacement for the rd library's task results: a call started for a lifetime, its result handed to
// the handler on a scheduler.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled : RdTaskResult<Nothing>()
  class Fault(val error: Throwable) : RdTaskResult<Nothing>()
}

/** Starts the call for the lifetime and gives its result to the handler on the scheduler. */
internal fun <TReq, TRes> startAndAdvise(call: IRdCall<TReq, TRes>, lifetime: Lifetime, scheduler: IScheduler, request: TReq,
                                         handler: (RdTaskResult<TRes>) -> Unit) {
  lifetime.coroutineScope.launch {
    val result = try {
      RdTaskResult.Success(call.startSuspending(request))
    }
    catch (e: CancellationException) {
      RdTaskResult.Cancelled()
    }
    catch (e: Throwable) {
      RdTaskResult.Fault(e)
    }
    scheduler.queue { handler(result) }
  }
}
