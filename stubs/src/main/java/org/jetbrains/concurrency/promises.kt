// Stand-in for the IDE host's promises: a value or an error, set once, told to the callbacks.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

interface Promise<T> {
  fun onSuccess(handler: (T) -> Unit): Promise<T>

  fun onError(handler: (Throwable) -> Unit): Promise<T>
}

open class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  fun setResult(value: T) {
    future.complete(value)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }

  override fun onSuccess(handler: (T) -> Unit): Promise<T> = apply {
    future.thenAccept { handler(it) }
  }

  override fun onError(handler: (Throwable) -> Unit): Promise<T> = apply {
    future.whenComplete { _, error -> if (error != null) handler(error) }
  }
}

object Promises {
  @JvmStatic
  fun <T> resolvedPromise(value: T): Promise<T> = AsyncPromise<T>().also { it.setResult(value) }

  @JvmStatic
  fun <T> cancelledPromise(): Promise<T> = AsyncPromise<T>().also { it.setError(java.util.concurrent.CancellationException()) }
}

fun <T> resolvedPromise(): Promise<T> = AsyncPromise<T>().also { @Suppress("UNCHECKED_CAST") it.setResult(null as T) }
