/*
 * Runs a suspending loop that keeps a TURN allocation and its channel bindings refreshed until a
 * lifetime ends. Each pass of run checks the lifetime, sleeps for refreshDelay, fetches the
 * client's active allocation, skips passes with no live allocation, and otherwise calls
 * refreshOnce. A failure inside one refresh is logged and the loop goes on, while interruption,
 * cancellation or any other escaping error ends it. Log text comes from decryptString, which
 * decodes entries that the companion init unpacks and caches each result on first use.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.data.AllocationInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress

/**
 * Drives the periodic refresh for one TurnClient; refreshDelay is passed to delay, so it is in
 * milliseconds.
 */
internal class TurnClientKeepAlive(
  private val client: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Long,
) {

  suspend fun run() {
    // Set before the first lifetime check, so the client sees the loop as running even if it
    // returns at once.
    client.isKeepAliveThreadRunning.set(true)
    TurnClient.logger.info(decryptString(2090435430 - 31364, 2090435430 - 2223, STRING_KEY.toInt()))
    while (true) {
      try {
        // The lifetime is checked only before the sleep, so if it ends during the delay, one more
        // refresh can still run before the next pass returns.
        if (!lifetime.isAlive) {
          TurnClient.logger.info(decryptString(2090435430 - 31355, -2090435430 - -10290, STRING_KEY.toInt()))
          return
        }

        // The sleep comes before the refresh, so the first refresh happens one refreshDelay after
        // start.
        delay(refreshDelay)

        TurnClient.logger.debug { decryptString(2090435430 - 31363, -2090435430 - -27671, STRING_KEY.toInt()) }
        val info = client.getActiveAllocationOrNull()
        TurnClient.logger.debug {
          decryptString(2090435430 - 31366, -2090435430 - -6361, STRING_KEY.toInt()) + info?.relayedAddress
        }

        // With no active allocation the pass is skipped and the loop retries after the next delay
        // instead of stopping.
        if (info == null) {
          TurnClient.logger.info(decryptString(2090435430 - 31365, -2090435430 - -3493, STRING_KEY.toInt()))
          continue
        }
        if (info.lifetime.isNotAlive) {
          TurnClient.logger.info(decryptString(2090435430 - 31360, -2090435430 - -19106, STRING_KEY.toInt()))
          continue
        }

        // This try wraps only refreshOnce, so its Throwable catch also logs a cancellation raised
        // during the refresh; the loop then exits when the next delay throws.
        try {
          refreshOnce(info)
        }
        catch (e: TurnError) {
          TurnClient.logger.error(decryptString(2090435430 - 31361, -2090435430 - -1283, STRING_KEY.toInt()) + e.message, e)
        }
        catch (t: Throwable) {
          TurnClient.logger.error(decryptString(2090435430 - 31356, 2090435430 - 16395, STRING_KEY.toInt()) + t.message, t)
        }
      }
      catch (e: InterruptedException) {
        TurnClient.logger.info(decryptString(2090435430 - 31358, -2090435430 - -17402, STRING_KEY.toInt()))
        return
      }
      catch (e: CancellationException) {
        TurnClient.logger.info(decryptString(2090435430 - 31357, 2090435430 - 1150, STRING_KEY.toInt()))
        return
      }
      catch (t: Throwable) {
        TurnClient.logger.error(decryptString(2090435430 - 31352, -2090435430 - -6053, STRING_KEY.toInt()) + t.message, t)
        return
      }
    }
  }

  /**
   * Refreshes the allocation only when it is flagged, then rebinds every channel flagged for
   * refresh to its peer over UDP. An exception from any call stops the remaining bindings for this
   * pass and reaches run's inner catch.
   */
  private suspend fun refreshOnce(info: AllocationInfo) {
    if (info.isRefreshRequired) {
      client.refreshAllocation()
    }

    TurnClient.logger.debug { decryptString(2090435430 - 31359, -2090435430 - -20254, STRING_KEY.toInt()) }
    val active = client.socket.peersByChannel.values
    for (e in active) {
      if (e.isRefreshRequired) {
        client.channelBind(e.channelNumber, TransportAddress(e.peerAddress, Transport.UDP))
      }
    }
  }

  private companion object {
    /**
     * Passed to decryptString through toInt, which keeps only the low 32 bits.
     */
    private const val STRING_KEY = 44940447373238L

    // per-position masks applied while unpacking the packed string blobs
    private val SEGMENT_MASKS = intArrayOf(106, 45, 36, 112, 23, 97, 112)

    // substitution table indexed by the first char of an encrypted string
    private val OFFSET_TABLE = intArrayOf(
      31, 243, 58, 154, 229, 115, 10, 218, 27, 144,
      43, 80, 236, 244, 221, 34, 135, 91, 160, 83,
      155, 103, 232, 77, 167, 193, 138, 85, 174, 200,
      32, 224, 189, 196, 17, 18, 235, 131, 182, 212,
      150, 96, 238, 114, 225, 161, 59, 177, 252, 165,
      45, 188, 47, 73, 100, 227, 129, 4, 12, 239,
      117, 79, 14, 124, 95, 192, 93, 191, 122, 151,
      217, 52, 254, 61, 98, 82, 132, 0, 245, 7,
      201, 134, 6, 214, 234, 108, 71, 78, 84, 250,
      163, 170, 147, 67, 16, 110, 169, 197, 152, 126,
      55, 180, 11, 62, 51, 54, 195, 23, 176, 105,
      81, 251, 70, 22, 94, 24, 233, 213, 116, 89,
      53, 253, 202, 215, 186, 183, 74, 36, 166, 5,
      37, 125, 247, 255, 109, 248, 19, 194, 211, 130,
      26, 181, 187, 76, 223, 156, 137, 198, 120, 97,
      118, 219, 33, 204, 237, 209, 172, 171, 222, 107,
      145, 153, 185, 199, 148, 208, 13, 101, 49, 123,
      57, 8, 127, 179, 60, 72, 162, 21, 241, 68,
      39, 220, 249, 121, 158, 38, 240, 149, 178, 1,
      44, 30, 86, 136, 190, 146, 142, 106, 9, 88,
      102, 216, 99, 242, 168, 75, 48, 41, 65, 3,
      63, 28, 50, 104, 56, 46, 159, 133, 210, 175,
      35, 40, 140, 69, 2, 203, 113, 164, 226, 111,
      157, 87, 184, 230, 143, 128, 231, 25, 206, 173,
      92, 228, 29, 66, 20, 90, 139, 141, 64, 112,
      246, 42, 119, 15, 207, 205,
    )

    /**
     * Both arrays have 14 slots, and decryptedStrings caches the decoded form of the entry at the
     * same slot.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Companion initializers run in text order, so SEGMENT_MASKS and OFFSET_TABLE already exist
     * when this block runs.
     */
    init {
      val strings = arrayOfNulls<String>(14)
      var count = unpackSegments("", '8'.code, 84, strings, 0)
      // The second call starts at the count returned by the first, so the two results fill
      // consecutive slots.
      count = unpackSegments("", '='.code, 80, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(14)
    }

    // a blob is a sequence of segments, each after the first one prefixed by its length char
    private fun unpackSegments(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with key combined with a mask that repeats every 7 positions;
          // segments are written from start, and the next free index is returned.
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) {
          return count
        }
        length = blob[pos].code
        pos++
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the mixed value pick the slot, and the slot must be below 14 or
      // the array access throws.
      val slot = (index xor key xor 0xffffdf54.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = OFFSET_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // A negative difference wraps into 0..255, so a low byte of 10 with an offset of 30 gives
        // -20 + 256 = 236.
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // Rotates the 8-bit state right by 3 and then XORs in the decoded char, so a state of
            // 1 becomes 32 before the XOR.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
