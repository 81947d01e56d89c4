/*
 * Accepts writes by copying the caller's bytes into an unbounded queue and returning at once,
 * while a daemon thread started in the constructor drains that queue and sends batches to the
 * wrapped channel with a gathering write. Reads and close go straight to the wrapped channel.
 * Writers and the flush thread share the queue and a failure slot: an unexpected write error is
 * stored there, after which every write rethrows it and the flush loop exits. When the lifetime
 * terminates, the thread is stopped by joining, interrupting and joining again on an application
 * pool thread.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.heartbeat.ChannelListener
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * A byte channel wrapper that queues writes and flushes them to the underlying channel from a dedicated thread.
 */
internal class QueuedByteChannel<T>(
  private val lifetime: Lifetime,
  private val name: String,
  private val channel: T,
  private val flushInterval: Duration
) : ChannelListener, ByteChannel
        where T : ByteChannel, T : GatheringByteChannel {

  // Unbounded, so put never waits for capacity; writers get no backpressure and memory grows while
  // the wrapped channel stalls.
  private val queue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()

  // Set only by recordFailure and never cleared in this class; once non-null, write rethrows it
  // and runFlushLoop stops flushing.
  private val failure = AtomicReference<Throwable?>()

  private val displayName: String = decodeString(-2092270410 + 2711, -2092270410 + 28278, 97403471067163L.toInt()) + name

  init {
    // Daemon, so a stuck flush thread does not keep the JVM alive; it starts running before the
    // lifetime hook below is registered.
    val thread = thread(
      isDaemon = true,
      name = decodeString(-2092270410 + 2707, -2092270410 + 14536, 97403471067163L.toInt()) + name,
      priority = Thread.MAX_PRIORITY,
    ) {
      runFlushLoop(this)
    }

    // The hook only schedules stopFlushThread, so lifetime termination itself never waits on the
    // joins.
    lifetime.onTerminationIfAlive { stopFlushThread(thread) }
  }

  override fun getName(): String =
    displayName

  override fun isOpen(): Boolean =
    channel.isOpen

  // Does not stop the flush thread; its next gathering write fails with ClosedChannelException and
  // goes through handleWriteError.
  override fun close() {
    val key = 31750404416367L.toInt()
    LOG.trace { "${getName()}${decodeString(2006157420 + 21459, 2006157420 + 2495, key)}" }
    channel.close()
  }

  override fun read(dst: ByteBuffer): Int =
    channel.read(dst)

  // Reports every remaining byte as written once it is queued, before any reaches the wrapped
  // channel. Example: 10 bytes remaining returns 10; 0 remaining returns 0 and queues nothing.
  override fun write(src: ByteBuffer): Int {
    val key = 57407674963169L.toInt()
    // The closed check comes first, so a closed channel gives ClosedChannelException even when a
    // failure is stored.
    if (!isOpen() || lifetime.isNotAlive) {
      LOG.trace {
        "${getName()}${decodeString(1142012910 + 61392, -1142012910 - 59860, key)}${isOpen()}" +
        "${decodeString(1142012910 + 61391, 1142012910 + 64265, key)}${lifetime.isAlive}"
      }
      throw ClosedChannelException()
    }

    // The same stored Throwable instance is thrown to every later writer.
    failure.get()?.let {
      LOG.trace { "${getName()}${decodeString(1142012910 + 61390, 1142012910 + 54065, key)}" }
      throw it
    }

    val remaining = src.remaining()
    if (remaining <= 0) return 0

    // Queuing a copy lets the caller reuse src as soon as write returns.
    val copy = copyRemaining(src)
    queue.put(ByteBuffer.wrap(copy))
    LOG.trace {
      "${getName()}${decodeString(1142012910 + 61389, -1142143980 + 51400, key)}$remaining" +
      decodeString(1142012910 + 61388, 1142143980 - 62691, key)
    }
    return remaining
  }

  // firstElement is the buffer the flush loop already took with poll, so it is placed first to
  // keep queue order; drainTo then appends everything else queued at this moment.
  private fun writeQueued(firstElement: ByteBuffer? = null) {
    val key = 87795579320536L.toInt()
    val writeBuffers = ArrayList<ByteBuffer>()
    if (firstElement != null) writeBuffers.add(firstElement)

    queue.drainTo(writeBuffers)
    // Happens when poll timed out with null and nothing arrived since.
    if (writeBuffers.isEmpty()) return

    try {
      val buffers = writeBuffers.toTypedArray()

      LOG.trace {
        "${getName()}${decodeString(-2142208080 + 34768, -2142208080 + 58446, key)}${writeBuffers.sumOf { it.remaining() }}" +
        decodeString(-2142208080 + 34769, 2142208080 - 60756, key)
      }

      // A gathering write may send only part of the batch, so it repeats until no buffer has bytes
      // left; a write that sends nothing is retried at once.
      while (writeBuffers.any(ByteBuffer::hasRemaining)) {
        channel.write(buffers)
      }
    } catch (t: ClosedByInterruptException) {
      handleWriteError(t, writeBuffers)
    } catch (t: InterruptedException) {
      handleWriteError(t, writeBuffers)
    } catch (t: ClosedChannelException) {
      handleWriteError(t, writeBuffers)
    } catch (t: NeedsWriteException) {
      handleWriteError(t, writeBuffers)
    } catch (t: Throwable) {
      // Only errors outside the listed kinds can reach the failure slot.
      recordFailure(t)
      handleWriteError(t, writeBuffers)
    }
  }

  // The joins in interruptFlushThread can take about a second, so they run on the application
  // executor instead of the terminating thread.
  private fun stopFlushThread(flushThread: Thread) {
    val key = 54645603216001L.toInt()
    LOG.trace { "${getName()}${decodeString(734385210 - 65139, 734254140 + 64132, key)}" }
    AppExecutorUtil.getAppExecutorService().execute { interruptFlushThread(flushThread) }
  }

  // Unsent bytes in buffers are dropped, not requeued; closing the channel makes later write calls
  // throw ClosedChannelException.
  private fun handleWriteError(t: Throwable, buffers: List<ByteBuffer>) {
    val key = 57443050191772L.toInt()
    LOG.warn("${getName()}${decodeString(-2137358490 - 64139, 2137358490 + 41847, key)}", t)
    val hasRemaining = buffers.any(ByteBuffer::hasRemaining)
    if (hasRemaining) LOG.warn("${getName()}${decodeString(-2137358490 - 64142, -2137358490 - 37366, key)}")
    // Skips the close if the channel is already shut, avoiding a second close.
    if (!isOpen()) return
    LOG.info("${getName()}${decodeString(-2137358490 - 64141, -2137358490 - 45791, key)}")
    close()
  }

  private fun interruptFlushThread(flushThread: Thread) {
    val key = 22808247915909L.toInt()
    val errorLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
    try {
      // The first join gives the thread 500 ms to end by itself; since poll can wait up to 1000 ms
      // it often times out, and the interrupt then wakes poll or sleep.
      flushThread.join(500)
      flushThread.interrupt()
      flushThread.join(500)
      if (flushThread.isAlive) {
        LOG.warn("${getName()}${decodeString(1971554940 + 8273, -1971554940 - 3184, key)}")
      }
    } catch (t: Throwable) {
      errorLogger.error(decodeString(1971554940 + 8272, 1971554940 + 6100, key) + "${t.javaClass.name} ${t.message}", t)
    }
  }

  // A message containing the fixed text, ignoring case, is only logged with the open state and
  // leaves writes allowed; any other error is stored and ends further writes.
  private fun recordFailure(t: Throwable) {
    val key = 9044442192417L.toInt()
    if (t.message?.contains(decodeString(-758895300 - 18393, -758895300 - 24788, key), ignoreCase = true) == true) {
      LOG.warn("${getName()}${decodeString(-758895300 - 18394, -758895300 - 33637, key)}${isOpen()}")
    }
    else {
      LOG.warn("${getName()}${decodeString(-758895300 - 18395, -758895300 - 12776, key)}", t)
      failure.set(t)
    }
  }

  companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(QueuedByteChannel::class.java)
    // Encoded string table, decoded lazily by decodeString
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Start offsets of the per-string keys, selected by the first encoded character
    private val decodeOffsets = intArrayOf(
      133, 57, 1, 84, 70, 160, 117, 255, 147, 18,
      186, 79, 59, 116, 11, 42, 144, 143, 108, 28,
      231, 152, 87, 13, 80, 14, 249, 244, 206, 243,
      218, 31, 78, 22, 145, 165, 129, 83, 105, 67,
      217, 52, 45, 213, 212, 55, 185, 128, 50, 170,
      138, 166, 58, 68, 43, 196, 118, 95, 39, 97,
      236, 167, 162, 191, 98, 228, 110, 69, 174, 15,
      112, 242, 216, 187, 41, 208, 137, 74, 30, 171,
      94, 96, 92, 88, 20, 224, 102, 89, 25, 2,
      146, 223, 214, 61, 3, 142, 159, 33, 230, 123,
      203, 238, 179, 201, 81, 127, 227, 46, 239, 155,
      16, 111, 211, 6, 182, 253, 12, 195, 124, 119,
      135, 235, 173, 183, 205, 71, 44, 75, 246, 23,
      241, 169, 190, 188, 158, 189, 184, 109, 156, 209,
      204, 73, 252, 125, 164, 192, 93, 37, 120, 66,
      221, 26, 234, 122, 130, 134, 121, 172, 9, 178,
      65, 199, 226, 115, 136, 247, 63, 76, 140, 99,
      180, 36, 157, 90, 237, 56, 49, 177, 48, 86,
      47, 222, 103, 150, 229, 248, 198, 114, 113, 106,
      245, 34, 131, 132, 85, 8, 5, 161, 104, 29,
      251, 60, 7, 77, 82, 54, 51, 141, 210, 202,
      207, 175, 17, 10, 40, 126, 254, 4, 24, 64,
      215, 154, 38, 53, 62, 240, 151, 35, 21, 101,
      0, 176, 194, 100, 250, 91, 197, 200, 72, 232,
      19, 32, 220, 219, 163, 193, 107, 168, 181, 27,
      139, 233, 153, 225, 149, 148
    )

    init {
      val table = arrayOfNulls<String>(32)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '\b'.code
      var offset = -1
      var mask = 6
      var lastPart = false
      // Each chunk is prefixed by its length; the second block uses another mask
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          val salt = when (position % 7) {
            0 -> 78
            1 -> 71
            2 -> 60
            3 -> 102
            4 -> 5
            5 -> 20
            else -> 87
          }
          chars[position] = (chars[position].code xor (mask xor salt)).toChar()
          position++
        } while (position < chars.size)
        table[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = "".length
        chunkLength = '7'.code
        offset = -1
        mask = 13
        lastPart = true
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(32)
    }

    /**
     * The index is the low 16 bits of id xor key xor 0x7f56; the result is cached in
     * decodedStrings, so each entry is decoded once. The first encoded character picks a start
     * offset, and even and odd positions use separate rolling keys, each updated from the
     * character just produced.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x7f56) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val start = decodeOffsets[chars[0].code and 0xff]
        val mix = seed xor key
        var evenKey = (mix and 0xff) - start
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mix and 0xffff) ushr 8) - start
        if (oddKey < 0) oddKey += 256
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * The outer loop restarts whenever the queue runs empty or a failure appears; the inner loop
     * waits for data, sleeps flushInterval so writes made in that window join one batch, then
     * keeps draining. Example: with a 10 ms interval, three writes made while sleeping go out as
     * one gathering write.
     */
    private fun runFlushLoop(c: QueuedByteChannel<*>) {
      val key = 46575152690636L.toInt()
      LOG.debug(decodeString(527294610 + 10747, 527294610 + 20604, key) + c.name + decodeString(527294610 + 10736, -527294610 - 31908, key))
      try {
        flush@ while (true) {
          var next: Throwable? = c.failure.get()
          while (next == null && !Thread.currentThread().isInterrupted) {
            LOG.trace { "${c.getName()}${decodeString(527294610 + 10737, -527294610 - 39106, key)}" }

            // Returns null after 1000 ms with nothing queued; the loop still sleeps and calls
            // writeQueued.
            val element = c.queue.poll(1000, TimeUnit.MILLISECONDS)
            LOG.trace { "${c.getName()}${decodeString(527294610 + 10734, 527294610 + 23161, key)}${c.queue.size}" }
            Thread.sleep(c.flushInterval.toLong(DurationUnit.MILLISECONDS))

            c.writeQueued(element)
            while (true) {
              // An empty queue re-enters the outer loop, which re-reads failure before waiting
              // again.
              if (c.queue.isEmpty()) continue@flush
              next = c.failure.get()
              if (next != null) continue@flush
              c.writeQueued()
            }
          }
          // Reached only when a failure is stored or the thread's interrupt flag is set.
          break
        }
      } catch (ignored: InterruptedException) {
        LOG.debug { "${c.getName()}${decodeString(527294610 + 10735, 527294610 + 32326, key)}" }
      } catch (t: Throwable) {
        LOG.error("${c.getName()}${decodeString(527294610 + 10740, 527294610 + 14770, key)}${t.message}", t)
      }
      LOG.debug { "${c.getName()}${decodeString(527294610 + 10741, 527294610 + 32010, key)}" }
    }
  }
}
