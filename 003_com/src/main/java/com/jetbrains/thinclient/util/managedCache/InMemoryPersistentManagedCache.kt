/*
 * Keeps key-value pairs in an in-memory LRU map guarded by a coroutine mutex, so every suspend
 * operation touches the map one at a time. A low-memory callback posts a clear request on a shared
 * flow, and a coroutine in the given scope empties the map under the same lock. When the scope's
 * job completes, the low-memory registration is stopped.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [ManagedCache] implementation using LRU policy.
 * Be aware, if you need a persistent storage - consider another implementation.
 * The content is dropped when the IDE reports low memory.
 */
@OptIn(FlowPreview::class)
internal class InMemoryPersistentManagedCache<K : Any, V : Any>(scope: CoroutineScope): ManagedCache<K, V> {
  private val map = LRUCache<K, V>()
  private val lock = Mutex()

  /**
   * With replay 1 and DROP_OLDEST, tryEmit from the watcher always succeeds, and pending requests
   * collapse into one.
   */
  private val clearRequests = MutableSharedFlow<Unit>(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  init {
    val watcherRegistration = LowMemoryWatcher.register {
      clearRequests.tryEmit(Unit)
    }

    scope.launch {
      // Low-memory signals arriving within 100 ms of each other produce a single clear.
      clearRequests.debounce { 100L }.collectLatest {
        lock.withLock {
          map.clear()
        }
      }
    }

    scope.coroutineContext.job.invokeOnCompletion {
      watcherRegistration.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock { map[key] = value }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock {
      map[key]
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return lock.withLock {
      // The entries are copied into a list under the lock, so the flow emits a snapshot taken at
      // call time.
      map.entries.map { it.key to it.value }
    }.asFlow()
  }
}
