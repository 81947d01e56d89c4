package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope

/**
 * Passes every value of the signal that meets the filter to the handler.
 */
internal class CollectCoroutine<T>(
  private val signal: Signal<T>,
  private val filter: (T) -> Boolean,
  private val handler: (T) -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    signal.flow.collect { value ->
      if (filter(value)) {
        handler(value)
      }
    }
  }
}
