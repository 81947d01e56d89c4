/*
 * Presents a typed local cache and a byte-keyed remote cache as one ManagedCache. Writes and
 * removals go to both, with keys and values turned into bytes by the given externalizers. Reads
 * try the local cache first and fall back to decoding the remote entry. At construction a
 * coroutine copies remote entries missing locally into the local cache.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
  internal val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {
  init {
    coroutineScope.launch {
      // copy remote entries that are missing locally into the local cache
      remoteCache.entries().collect { (key, value) ->
        val keyObj: K = keyFromBytes(key)
        val valueObj: V = valueFromBytes(value)
        // An existing local value is kept rather than replaced by the remote copy.
        if (localCache.get(keyObj) == null) localCache.put(keyObj, valueObj)
      }
    }
  }

  /**
   * Remote entries not yet copied by the startup coroutine are missing from this flow until it
   * reaches them.
   */
  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  companion object {
    /** Strings shared with the host in place of the cache; none, so a remote cache does its work. */
    @JvmStatic
    fun getSharedStrings(): Any? = null
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  /**
   * A remote hit is decoded but not stored locally, so later reads of that key go to the remote
   * cache again.
   */
  override suspend fun get(key: K): V? =
    localCache.get(key) ?: remoteCache.get(key.toBytes())?.let { valueFromBytes(it) }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray = getBytes(this, keySerializer)

  private fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(stream)
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(stream)
  }

  private fun valueToBytes(value: V): ByteArray = getBytes(value, valueSerializer)

  /**
   * Each call writes into a fresh in-memory buffer and returns all of its bytes.
   */
  private fun <T> getBytes(element: T, serializer: DataExternalizer<T>): ByteArray {
    val out = ByteArrayOutputStream()
    serializer.save(DataOutputStream(out), element)
    return out.toByteArray()
  }
}
