package com.jetbrains.thinclient.options

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JPanel

class DirectTransferComponentsCacheTest {
  @Test
  fun disposesTheLeastRecentComponentBeyondItsCapacity() {
    val cache = DirectTransferComponentsCache(2)
    val disposed = ArrayList<String>()
    val a = JPanel()
    val b = JPanel()
    val c = JPanel()
    cache.putAsFirst(a) { disposed.add("a") }
    cache.putAsFirst(b) { disposed.add("b") }
    cache.putAsFirst(a) { disposed.add("a") }
    cache.putAsFirst(c) { disposed.add("c") }

    assertEquals(listOf("b"), disposed)
    assertTrue(a in cache)
    assertFalse(b in cache)
    cache.remove(a)
    assertFalse(a in cache)
    assertEquals(listOf("b"), disposed, "a removed component is not disposed")
  }
}
