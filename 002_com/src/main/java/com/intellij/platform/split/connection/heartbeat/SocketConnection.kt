/*
 * Tracks whether a socket channel has finished connecting and is still connected, and publishes
 * the result through the connected property. Construction requires an open channel, logs each
 * state change of connected, and launches runConnectLoop on the IO dispatcher, tied to the given
 * lifetime with closeChannelOnCancel as its cancel callback. runConnectLoop finishes the pending
 * connect and waits for the channel to connect or close. It then sets ConnectedState, polls until
 * the connection ends, and moves to DisconnectedState, or to ErrorState on failure. The companion
 * holds masked text and the routine that unmasks it for the endpoint name and log messages.
 */
package com.intellij.platform.split.connection.heartbeat

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.options.defaults.ConnectionSettings
import com.intellij.platform.split.connection.network.quic.describeStateChange
import com.intellij.platform.split.connection.property.ConnectedState
import com.intellij.platform.split.connection.property.ErrorState
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.DisconnectedState
import com.intellij.platform.split.connection.property.SyncProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SocketConnection(lifetime: Lifetime, name: String, channel: SocketChannel) : ConnectionEndpoint {
  private val channel: SocketChannel = channel
  /**
   * The decoded prefix plus the given name starts every log message written by this endpoint.
   */
  override val name: String = decodeString(-1991870790 - 57514, 1991870790 + 30421, 58894894607925L.toInt()) + name + ""
  /**
   * Only runConnectLoop writes it: set for ConnectedState and DisconnectedState, trySetValue for
   * ErrorState.
   */
  override val connected: SyncProperty = SyncProperty()
  /**
   * The same SocketChannel object as channel, exposed for reading and writing.
   */
  override val byteChannel: ByteChannel = channel

  init {
    val key = 58894894607925L.toInt()
    // Construction fails with IllegalArgumentException on a closed channel; the message is built
    // only when the check fails.
    require(this.channel.isOpen) {
      val simpleName = this::class.java.simpleName
      this.name + decodeString(-1991870790 - 57507, -1991870790 - 45991, key) + simpleName +
      decodeString(-1991870790 - 57508, -1991870790 - 55986, key)
    }
    (connected as ISource<ConnectionState>).adviseWithPrev(lifetime, ::onConnectedChanged)
    // The state subscription above is registered before the loop starts, so the loop's first
    // transition is already logged; the soft-cancellation timeout comes from ConnectionSettings.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(-1991870790 - 57509, 1991870790 + 50884, key),
      ConnectionSettings.softCancellationTimeout().value(),
      ::closeChannelOnCancel,
      Dispatchers.IO) {
      runConnectLoop()
    }
  }

  /**
   * Reports its result only through connected. A normal run goes from ConnectedState to
   * DisconnectedState. A failed connect, or a channel closed before connecting, ends in
   * ErrorState.
   */
  internal suspend fun runConnectLoop() {
    val key = 127841399264090L.toInt()
    // Polling waits while connecting, e.g. a connect that completes after 25 ms is noticed on
    // about the third 10 ms poll; a live connection is rechecked every 50 ms.
    val connectPollInterval = 10.milliseconds
    val connectionCheckInterval = 50.milliseconds
    try {
      LogHolder.logger.debug { name + decodeString(1697749710 - 44883, 1697749710 - 63901, key) }
      try {
        LogHolder.logger.trace { name + decodeString(1697749710 - 44890, -1697749710 + 42748, key) }
        // runInterruptible lets coroutine cancellation interrupt the thread blocked in
        // finishConnect; any throwable here becomes ErrorState and ends the loop before the wait
        // below.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        LogHolder.logger.warn(name + decodeString(1697749710 - 44889, -1697618640 - 61942, key), e)
        connected.trySetValue(ErrorState(e))
        return
      }
      LogHolder.logger.trace { name + decodeString(1697749710 - 44888, -1697749710 + 52731, key) }

      // wait until the pending connect completes or the channel gets closed
      while (!channel.isConnected && channel.isOpen) {
        delay(connectPollInterval)
      }
      // The wait above also ends when the channel is closed, so a closed channel here means it
      // never connected; that case is reported as an IOException error.
      if (!channel.isOpen) {
        LogHolder.logger.trace { name + decodeString(1697749710 - 44887, -1697749710 + 51205, key) }
        connected.trySetValue(ErrorState(IOException(decodeString(1697749710 - 44894, -1697749710 + 53004, key))))
        return
      }

      LogHolder.logger.debug { name + decodeString(1697749710 - 44893, -1697749710 + 56999, key) }
      connected.set(ConnectedState)
      LogHolder.logger.debug { name + decodeString(1697749710 - 44892, -1697749710 + 59936, key) }

      // poll while the socket stays connected
      try {
        // If delay throws, e.g. on cancellation, the state is first set to DisconnectedState and
        // the exception is rethrown to the outer handlers.
        while (channel.isConnected) {
          delay(connectionCheckInterval)
        }
      }
      catch (e: Throwable) {
        LogHolder.logger.debug { name + decodeString(1697749710 - 44898, 1697749710 - 56064, key) }
        connected.set(DisconnectedState)
        throw e
      }
      LogHolder.logger.debug { name + decodeString(1697749710 - 44891, 1697749710 - 54598, key) }
      // Reached when isConnected turns false without an exception.
      connected.set(DisconnectedState)
      LogHolder.logger.debug { name + decodeString(1697749710 - 44897, -1697749710 + 40847, key) }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown after logging so the coroutine still finishes as cancelled and no
      // ErrorState is written.
      LogHolder.logger.debug { name + decodeString(1697749710 - 44896, 1697749710 - 42744, key) }
      throw e
    }
    catch (e: Throwable) {
      // Any other failure is logged with its message and stored as ErrorState.
      LogHolder.logger.warn(name + decodeString(1697749710 - 44895, -1697749710 + 40423, key) + e.message, e)
      connected.trySetValue(ErrorState(e))
    }
  }

  /**
   * Logs every transition at info level; the previous value is null for the first one.
   */
  private fun onConnectedChanged(previous: Maybe<ConnectionState>, state: ConnectionState) {
    LogHolder.logger.info(describeStateChange(previous.asNullable, state))
  }

  /**
   * The job is cancelled before the channel is closed. Cancellation exceptions from close
   * propagate, and any other close failure is only logged.
   */
  private fun closeChannelOnCancel(job: Job) {
    job.cancel()
    if (channel.isOpen) {
      try {
        channel.close()
      }
      catch (e: ProcessCanceledException) {
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LogHolder.logger.warn(null, e)
      }
    }
  }

  companion object {
    /**
     * Holds 24 masked entries filled by init; decodedStrings caches each entry after its first
     * decode.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // per-string start key, selected by the first encrypted character
    private val decodeKeys = intArrayOf(
      105, 4, 200, 181, 170, 199, 145, 177, 139, 210,
      94, 39, 172, 74, 0, 70, 118, 78, 108, 71,
      18, 10, 48, 239, 238, 87, 160, 89, 224, 190,
      11, 175, 119, 193, 233, 85, 185, 56, 229, 147,
      138, 167, 51, 107, 20, 250, 220, 92, 47, 196,
      156, 159, 125, 95, 133, 99, 120, 211, 243, 84,
      40, 223, 1, 173, 186, 72, 152, 204, 180, 166,
      60, 205, 5, 221, 23, 12, 198, 93, 37, 21,
      240, 228, 246, 31, 28, 63, 61, 154, 83, 117,
      59, 58, 191, 165, 234, 6, 252, 209, 129, 202,
      232, 62, 251, 45, 241, 123, 111, 53, 207, 91,
      148, 254, 195, 115, 212, 86, 13, 249, 96, 201,
      140, 171, 79, 183, 17, 230, 25, 126, 157, 29,
      142, 52, 231, 134, 141, 149, 44, 158, 22, 153,
      57, 203, 151, 182, 16, 219, 227, 3, 33, 41,
      2, 68, 124, 128, 176, 103, 110, 100, 248, 98,
      73, 81, 206, 184, 242, 222, 225, 75, 213, 46,
      214, 67, 168, 179, 55, 244, 164, 247, 162, 216,
      131, 217, 197, 104, 102, 35, 76, 163, 192, 90,
      136, 208, 169, 106, 14, 80, 24, 26, 97, 101,
      245, 34, 135, 143, 109, 66, 30, 64, 155, 178,
      218, 122, 88, 19, 255, 116, 114, 253, 144, 237,
      7, 137, 49, 54, 161, 194, 112, 130, 15, 50,
      27, 77, 187, 8, 42, 43, 132, 188, 189, 9,
      150, 121, 32, 236, 127, 215, 82, 235, 36, 38,
      146, 69, 65, 226, 113, 174)

    /**
     * Each segment is read as chunks, and each chunk after the first is preceded by one character
     * giving its length. The first chunk is 8 characters long in the first segment and 7 in the
     * second, and each segment has its own key.
     */
    init {
      // splits the length-prefixed chunks of two data segments and unmasks each chunk
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var offset = -1
      var key = 110
      var lastSegment = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          val mask = when (position % 7) {
            0 -> 97
            1 -> 67
            2 -> 125
            3 -> 125
            4 -> 7
            5 -> 27
            else -> 123
          }
          // The mask cycles by position modulo 7, e.g. position 9 uses the mask for 9 % 7 = 2.
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // If the next offset is still inside the segment, the character there gives the next
        // chunk's length.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastSegment) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 7
        offset = -1
        key = 70
        lastSegment = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(24)
    }

    /**
     * The slot is the low 16 bits of index xor key xor 0x3826 and must fall in 0..23. Decoding
     * runs once per slot and the result is then cached. Even and odd positions use separate
     * running keys.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x3826) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val start = decodeKeys[chars[0].code and 0xff]
        val mixed = seed xor key
        // Each start key is a byte of seed xor key minus a table value picked by the first masked
        // character, wrapped into 0..255: 10 - 20 = -10 becomes 246.
        var evenKey = (mixed and 0xff) - start
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - start
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then xored with the just-decoded
            // character, e.g. 1 rotates to 32; each output therefore depends on all earlier
            // characters at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
