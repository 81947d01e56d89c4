package com.intellij.platform.split.connection.core.concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Where connection work runs.
 */
object ConnectionScope {
  fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
}
