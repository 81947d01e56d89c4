/*
 * Runs one traced connection attempt and builds the log and span text it needs from packed data.
 * The string table is unpacked once when the file loads, and decrypt then decodes single entries
 * on first use, caching them by slot. The class records a marker span and opens a main span. It
 * waits a bounded time for a connection, then either logs a warning or starts a session on the
 * provider. The main span is marked as an error only for non-cancellation failures, and it is
 * ended on every path.
 */
package com.jetbrains.rdserver.host

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.M.Y.d.D
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.Y.M.I.Y
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Seven values cycled by character position (j % 7) during unpacking.
 */
private val stringKey: IntArray = intArrayOf(8, 113, 125, 53, 116, 45, 81)

// Splits each packed block into length-prefixed chunks and XORs every chunk with the block's base and the rolling key
private fun unpackStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(8)
  var index = 0
  // Each triple supplies the packed text, the length of its first chunk and a per-block XOR base.
  // After each chunk, the next character holds the next chunk's length.
  for ((packed, firstLength, base) in listOf(Triple("", 33, 112), Triple("", 20, 114))) {
    var length = firstLength
    var pos = 0
    while (true) {
      val chars = packed.substring(pos, pos + length).toCharArray()
      var j = 0
      do {
        chars[j] = (chars[j].code xor (base xor stringKey[j % 7])).toChar()
        j++
      } while (j < chars.size)
      // The result is written to the next free slot, so the two blocks together fill the
      // eight-element array in order.
      strings[index++] = String(chars).intern()
      pos += length
      if (pos >= packed.length) break
      length = packed[pos].code
      pos++
    }
  }
  return strings
}

private var `encodedStrings`: Array<String?> = unpackStrings()
/**
 * Holds the decoded form of each entry, indexed by the same slot, so each entry is decoded at most
 * once.
 */
private var `decodedStrings`: Array<String?> = arrayOfNulls<String>(8)

private var `decryptTable`: IntArray = intArrayOf(254, 173, 209, 114, 160, 49, 51, 34, 58, 36, 57, 60, 40, 220, 155, 232, 171, 20, 98, 217, 68, 152, 231, 56, 233, 172, 83, 193, 180, 43, 123, 41, 157, 141, 78, 12, 196, 66, 177, 197, 84, 8, 136, 73, 65, 182, 44, 237, 183, 102, 85, 23, 154, 170, 137, 50, 164, 100, 39, 38, 31, 121, 229, 4, 99, 95, 10, 61, 203, 188, 245, 45, 187, 112, 22, 19, 82, 151, 138, 42, 14, 208, 221, 76, 191, 226, 132, 77, 127, 174, 126, 162, 96, 211, 117, 153, 201, 181, 135, 48, 235, 113, 47, 7, 111, 205, 46, 18, 122, 129, 247, 101, 189, 11, 198, 125, 6, 80, 161, 192, 219, 89, 35, 230, 146, 0, 54, 228, 241, 69, 210, 29, 87, 119, 213, 202, 238, 25, 70, 240, 150, 255, 222, 105, 144, 71, 223, 1, 252, 216, 167, 184, 249, 64, 88, 165, 106, 145, 91, 15, 149, 163, 206, 120, 225, 224, 109, 207, 30, 244, 28, 62, 131, 195, 21, 130, 166, 236, 93, 248, 215, 168, 199, 5, 3, 250, 24, 194, 27, 33, 176, 37, 116, 63, 227, 97, 242, 251, 79, 133, 218, 75, 74, 108, 140, 147, 142, 139, 186, 134, 13, 26, 16, 158, 115, 243, 143, 246, 253, 9, 234, 107, 104, 200, 156, 94, 204, 92, 185, 67, 128, 53, 239, 118, 110, 55, 81, 190, 124, 32, 175, 214, 52, 86, 159, 2, 72, 179, 17, 103, 59, 148, 90, 169, 212)

// Decodes one of the unpacked strings on first use and caches it
private fun decrypt(index: Int, key: Int, seed: Int): String {
  // The slot must fall within the eight entries; masking to 16 bits alone does not ensure that.
  val slot = (index xor seed xor 0xffffb5d7.toInt()) and 65535
  if (decodedStrings[slot] == null) {
    val chars = encodedStrings[slot]!!.toCharArray()
    run {
      // The first character is masked to a byte before it is used as a table index, so the
      // fallback of 178 is used only when the table has fewer entries than that index.
      val first = chars[0].code and 255
      val shift = if (first < decryptTable.size) decryptTable[first] else 178
      val mixed = seed xor key
      var evenKey = (mixed and 255) - shift
      // Wraps a negative difference into 0..255. For example, a low byte of 10 and a shift of 20
      // give -10, which becomes 246.
      if (evenKey < 0) evenKey += 256
      // Takes the second byte of the combined value as the starting key for odd positions.
      var oddKey = ((mixed and 65535).toUInt() shr 8).toInt() - shift
      if (oddKey < 0) oddKey += 256
      chars.indices.forEach { pos ->
        chars[pos] = (chars[pos].code xor (if (pos % 2 == 0) evenKey else oddKey)).toChar()
        if (pos % 2 == 0) {
          // Rotates the 8-bit key left by 5 and mixes in the character just decoded, so every key
          // depends on all earlier output at the same parity.
          evenKey = (evenKey shl 5) or (evenKey.toUInt() shr 3).toInt()
          evenKey = evenKey xor chars[pos].code
          evenKey = evenKey and 255
        } else {
          oddKey = (oddKey shl 5) or (oddKey.toUInt() shr 3).toInt()
          oddKey = oddKey xor chars[pos].code
          oddKey = oddKey and 255
        }
      }
    }
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}

internal class SpanConnectCoroutine(private val lifetime: Lifetime, private val transportType: TransportType, private val endpointName: String, private val provider: ConnectionHost, private val reconnect: Boolean, private val config: Y) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val seed = 115304880833466L
    val tracer = TelemetryManager.getTracer(RDCT)
    val spanName = decrypt(2106163830 - 19465, -2106163830 - -5968, seed.toInt())
    // This marker span is started and ended at once, before the main span begins.
    tracer.spanBuilder("${spanName}${decrypt(2106163830 - 19466, -2106163830 - -18516, seed.toInt())}").startSpan().end()
    val builder = tracer.spanBuilder(spanName)
    val span = builder.startSpan()
    try {
      // Making the span current lets spans created during the connection attempt nest under it.
      span.makeCurrent().use { 
        val definition = lifetime.createNested()
        val timeout: Duration = D.U().M()
        // On timeout the block is cancelled and null is returned instead of an exception.
        val connection = withTimeoutOrNull(timeout) {
          ConnectionStartLambda(config, definition)()
        }
        if (connection == null) {
          HostLogging.logger().warn("${decrypt(2106163830 - 19469, 2106163830 - 23098, seed.toInt())}${transportType}${decrypt(2106163830 - 19470, -2106163830 - -6225, seed.toInt())}${endpointName}${decrypt(2106163830 - 19467, -2106163830 - -15394, seed.toInt())}")
          // No session is started, and the span ends without an error status.
          return@use
        }
        provider.startSession(lifetime, connection, EdtScheduler, reconnect)
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span as failed.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // Runs on success, timeout and failure alike.
      span.end()
    }
  }
}
