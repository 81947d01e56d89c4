// Small working replacement for the rd library's coroutine helpers: launching on a lifetime's scope and awaiting a value.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.coroutineScope
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Launches the block in a scope that is cancelled when the lifetime ends. */
fun Lifetime.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> Unit,
): Job = coroutineScope.launch(context, start, block)

/** Suspends until the source gives a value that meets the condition, and returns it. */
suspend fun <T> ISource<T>.nextValue(condition: (T) -> Boolean = { true }): T {
  val result = CompletableDeferred<T>()
  val nested = Lifetime.Eternal.createNested()
  try {
    advise(nested) { if (condition(it)) result.complete(it) }
    return result.await()
  }
  finally {
    nested.terminate()
  }
}

/** Suspends until the source gives true. */
suspend fun ISource<Boolean>.nextTrueValue(): Boolean = nextValue { it }
