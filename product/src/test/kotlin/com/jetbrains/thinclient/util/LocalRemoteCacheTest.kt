package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class LocalRemoteCacheTest {
  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  /** The host's side of the cache, by byte content. */
  private class Remote : ManagedCache<ByteArray, ByteArray> {
    val map = ConcurrentHashMap<ByteBuffer, ByteArray>()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[ByteBuffer.wrap(key)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[ByteBuffer.wrap(key)]
    override suspend fun remove(key: ByteArray) { map.remove(ByteBuffer.wrap(key)) }
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.map { (k, v) -> k.array() to v }.asFlow()
  }

  @Test
  fun writesThroughReadsBackAndFillsFromTheHost() = runBlocking {
    val scope = CoroutineScope(SupervisorJob())
    val remote = Remote()
    val first = LocalRemoteCache(InMemoryPersistentManagedCache<String, String>(scope), remote, Strings, Strings, scope)
    first.put("a", "1")
    assertEquals("1", first.get("a"))
    assertEquals(1, remote.map.size, "written through to the host")

    val second = LocalRemoteCache(InMemoryPersistentManagedCache<String, String>(scope), remote, Strings, Strings, scope)
    assertEquals("1", second.get("a"), "read from the host")
    withTimeout(5000) { while (second.localCache.get("a") == null) kotlinx.coroutines.yield() }

    second.remove("a")
    assertNull(second.get("a"))
    assertEquals(0, remote.map.size, "removed on the host too")
    scope.cancel()
  }
}
