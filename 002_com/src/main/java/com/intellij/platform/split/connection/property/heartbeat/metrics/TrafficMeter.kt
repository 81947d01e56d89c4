/*
 * Counts bytes written and read, and turns their growth into per-second rates. Producers call
 * addWrittenBytes and addReadBytes, which update atomic totals. A periodic caller runs
 * updateSpeed, which compares each total with its value at the previous call and sets the rates
 * that the speed getters return. Time readings come from a Long obtained reflectively, and the
 * arithmetic treats that value as nanoseconds. The companion guard is shared by all instances and
 * changes how counting and rate updates behave while it is non-zero.
 */
package com.intellij.platform.split.connection.property.heartbeat.metrics

import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.codeWithMe.model.MemberResolver
import org.jetbrains.annotations.ApiStatus
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicLong

/**
 * Tracks written and read bytes, along with measure bytes/sec rate.
 */
@ApiStatus.Internal
class TrafficMeter {
  private val writtenBytes = AtomicLong(0)
  private val readBytes = AtomicLong(0)
  /**
   * Bytes per second from the latest updateSpeed call; it stays 0 until the first call.
   */
  private var writeSpeed = 0L
  private var readSpeed = 0L

  /**
   * Totals saved at the previous updateSpeed call and subtracted to get the growth since then.
   */
  private var lastWrittenBytes = 0L
  private var lastReadBytes = 0L
  private var lastTimeNanos = invokeLong(-3609918143132013325L, 80876213488704L)

  init {
    if (ConnectionState.current() != null) {
      guard++
    }
  }

  fun getWrittenBytes(): Long {
    return writtenBytes.get()
  }

  fun getReadBytes(): Long {
    return readBytes.get()
  }

  fun getWriteSpeed(): Long {
    return writeSpeed
  }

  fun getReadSpeed(): Long {
    return readSpeed
  }

  fun updateSpeed() {
    val logger = logger
    val guard = guard
    if (guard == 0 && logger.isTraceEnabled) {
      logger.trace(guardText)
    }
    val timeNow = invokeLong(7003585323663638564L, 13896576753815L)
    // Example: written bytes going from 0 to 5000 over 2_000_000_000 time units gives 2000 ms and
    // a rate of 5000 * 1000 / 2000 = 2500 bytes/s. While guard is 0, an elapsed time of zero or
    // less is clamped to 1, which avoids dividing by zero.
    val elapsedMillis = ((timeNow - lastTimeNanos) / 1_000_000).let {
      if (guard == 0 && it <= 0) 1L
      else it
    }
    val written = if (guard != 0) {
      elapsedMillis
    }
    else {
      lastTimeNanos = timeNow
      writtenBytes.get()
    }

    written.let {
      writeSpeed = (it - lastWrittenBytes) * 1000 / elapsedMillis
      lastWrittenBytes = it
    }
    readBytes.get().let {
      readSpeed = (it - lastReadBytes) * 1000 / elapsedMillis
      lastReadBytes = it
    }
    if (guard != 0) {
      ConnectionState.record("")
    }
  }

  fun addWrittenBytes(bytes: Long) {
    writtenBytes.addAndGet(bytes)
  }

  fun addReadBytes(bytes: Long) {
    // Counts of zero or less are dropped here, unlike addWrittenBytes, which adds any value.
    if (guard == 0 && bytes > 0) {
      readBytes.addAndGet(bytes)
    }
  }

  companion object {
    @JvmStatic
    var guard = 0

    private val guardText: String

    init {
      // guard is still 0 at this point, so computeGuard returns 0x1c and guard stays 0.
      if (computeGuard() == 0) {
        guard = 106
      }
      guardText = decode("")
    }

    @JvmStatic
    fun computeGuard(): Int {
      return if (guard == 0) 0x1c else 0
    }

    // Each character is XORed with 47 and a key cycling over seven values.
    private fun decode(text: String): String {
      val chars = text.toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 123
          1 -> 74
          2 -> 68
          3 -> 76
          4 -> 22
          5 -> 116
          else -> 86
        }
        chars[i] = (chars[i].code xor (47 xor key)).toChar()
      }
      return String(chars).intern()
    }

    // Invokes the method resolved by the given key and returns its Long result.
    private fun invokeLong(key: Long, seed: Long): Long {
      val args = MemberResolver.emptyArgs()
      val method = MemberResolver.methodOf(key, seed)
      try {
        // Unwrapping InvocationTargetException lets callers see the invoked method's own exception
        // instead of the reflection wrapper.
        return method.invoke(null, *args) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
  }
}
