/*
 * Serves a CEF browser resource request by forwarding it over an rd protocol model and streaming
 * the reply back to CEF. processRequest starts the remote request and, on success, stores the
 * response model before telling CEF to continue. CEF then reads headers from that model and pulls
 * the body through readResponse. readResponse drains a local buffer and refills it chunk by chunk
 * from the model, up to the buffer's capacity each time. Every remote task is started under one
 * lifetime, which cancel ends. Debug log lines are built only when debug logging is on, and each
 * carries the browser and request ids.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {
  /**
   * Scopes both remote tasks started here; cancel terminates it, which ends their pending advice.
   */
  private val lifetime: LifetimeDefinition = LifetimeDefinition()
  /**
   * Assigned only in the success branch of processRequest, so reading headers or body before that
   * success throws UninitializedPropertyAccessException.
   */
  private lateinit var responseModel: RdCefResponse
  /**
   * Registry.intValue takes a default of 16 clamped to 1..1024, then times 1024 gives bytes; the
   * default is 16 * 1024 = 16384.
   */
  private val packetSize = Registry.intValue(decodeString(77334301, 77356384, 65193231243057L.toInt()), 16, 1, 1024) * 1024
  /**
   * flip on a fresh buffer sets its limit to 0, so remaining() is 0 and the first readResponse
   * fetches a chunk instead of returning stale bytes.
   */
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  /**
   * Set once a chunk fails to fill the buffer; after the buffer drains, readResponse then reports
   * the end of the body.
   */
  private var eof = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(-1686438105, 1686438135, 105361529188121L.toInt()) + request }

    // Shadows the CEF request with its model form, tied to the frame this handler was created for.
    val request = RdCefResourceRequest(request.toModel(), frame)

    @Suppress("DuplicatedCode")
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, request) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          responseModel = result.value
          log { decodeString(284653699, 284634265, 54855037659324L.toInt()) + responseModel.printToString() }

          // A negative status from the remote side aborts the request instead of continuing to
          // headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(1487618496, 1487615211, 107003327582716L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(382457529, 382455608, 25636277323396L.toInt()) }
          callback.cancel()
        }
      }
    }

    // True means the request is handled and will be resumed or aborted through the callback.
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(858716300, 858718179, 72828901730487L.toInt()) }

    // The model's numeric error code is mapped back to CEF's enum with findByCode.
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    response.setHeaderMap(responseModel.headers.associate { it.name to it.value })
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val remainingBytes = buffer.remaining()
    if (remainingBytes > 0) {
      // Copies at most what CEF asked for: with 16384 buffered and bytesToRead 8192, 8192 are
      // copied and 8192 stay for the next call.
      val byteCountToRead = bytesToRead.coerceAtMost(remainingBytes)
      buffer.get(dataOut, 0, byteCountToRead)
      bytesRead.set(byteCountToRead)
      log {
        val key = 20141566134630L.toInt()
        decodeString(1830476126, 1830478081, key) + byteCountToRead + decodeString(1830476127, -1830480926, key)
      }

      return true
    }
    else {
      // Zero bytes together with the true returned at the end tell CEF to wait for
      // callback.Continue.
      bytesRead.set(0)
    }

    if (eof) {
      log { decodeString(-1348827868, 1348804569, 87979458909458L.toInt()) }
      // Returning false with zero bytes ends the response body.
      return false
    }

    // Resets position to 0 and limit to capacity so the incoming chunk is written from the start.
    buffer.clear()
    log { decodeString(-2081725457, 2081727101, 40439198823384L.toInt()) }
    @Suppress("DuplicatedCode")
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          buffer.put(result.value)
          // After put, leftover room means a short chunk, so it is the last one. With capacity
          // 16384, a 10000-byte chunk leaves 6384 and sets eof. A full chunk leaves 0 and another
          // chunk is requested.
          eof = buffer.hasRemaining()
          // Switches the buffer from writing to reading, with the limit at the chunk's size.
          buffer.flip()
          log { "${decodeString(2145921612, 2145915353, 64903399864952L.toInt())}$eof" }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(-751121316, 751115052, 57368629288041L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(-1838019737, 1838019017, 19642723457877L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun cancel() {
    log { decodeString(-1726215584, 1726204450, 52396032252496L.toInt()) }
    // Ends the lifetime, so pending request or chunk tasks stop delivering results to the
    // callbacks.
    lifetime.terminate()
  }

  private fun log(messageProvider: () -> String) {
    // The message lambda runs only here, so message building costs nothing when debug is off.
    if (LOG.isDebugEnabled) {
      val key = 35989277718726L.toInt()
      val message = messageProvider()
      LOG.debug(decodeString(-1746736923, 1746756504, key) + browserId +
                decodeString(-1746736922, 1746755270, key) + requestId +
                decodeString(-1746736921, 1746757248, key) + message)
    }
  }

  private companion object {
    // Per-character masks used when unpacking the encoded string table
    private val CHUNK_MASKS = intArrayOf(44, 20, 38, 94, 34, 36, 121)

    // Offsets selected by the first character of an encoded string
    private val KEY_OFFSETS = intArrayOf(
      31, 127, 14, 122, 97, 195, 157, 226, 172, 190,
      67, 68, 204, 63, 177, 129, 175, 180, 252, 130,
      103, 16, 96, 71, 249, 168, 0, 60, 3, 188,
      196, 155, 19, 244, 43, 207, 62, 102, 230, 125,
      22, 233, 79, 121, 120, 224, 100, 236, 141, 159,
      110, 45, 152, 231, 99, 167, 23, 181, 138, 199,
      246, 194, 51, 250, 245, 186, 251, 33, 170, 1,
      9, 57, 166, 95, 73, 223, 115, 50, 11, 176,
      70, 87, 148, 247, 143, 27, 46, 237, 66, 107,
      101, 234, 119, 126, 54, 36, 18, 105, 165, 225,
      123, 228, 147, 212, 37, 77, 202, 254, 173, 117,
      203, 209, 112, 13, 218, 42, 253, 89, 38, 40,
      74, 88, 86, 24, 235, 240, 59, 91, 227, 82,
      133, 222, 248, 185, 232, 149, 28, 171, 47, 189,
      5, 210, 116, 111, 17, 158, 69, 221, 98, 41,
      92, 197, 184, 83, 151, 135, 169, 118, 81, 137,
      174, 30, 114, 142, 85, 109, 241, 140, 39, 93,
      94, 139, 187, 64, 229, 106, 216, 198, 108, 8,
      61, 134, 163, 178, 34, 154, 214, 10, 238, 80,
      25, 205, 136, 55, 76, 20, 44, 104, 124, 192,
      191, 164, 2, 219, 84, 144, 12, 72, 201, 131,
      7, 58, 65, 162, 35, 90, 48, 15, 243, 156,
      255, 193, 211, 161, 239, 150, 52, 132, 242, 213,
      26, 215, 75, 4, 208, 206, 128, 78, 113, 182,
      29, 153, 200, 160, 49, 183, 56, 220, 21, 179,
      217, 145, 146, 32, 6, 53
    )

    /**
     * Filled once by the init block; indexed by the slot that decodeString computes.
     */
    private val encodedStrings: Array<String?>
    /**
     * A lazy cache parallel to encodedStrings, so each slot is decoded at most once.
     */
    private val decodedStrings: Array<String?>

    // Unpacks length-prefixed chunks from the packed tables into the encoded string table
    init {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var packed = ""
      var packedLength = "".length
      var chunkLength = 5
      var key = 10
      var lastPass = false
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the pass key combined with a mask that cycles through the
          // seven CHUNK_MASKS.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packedLength) {
          // After the first chunk, each chunk's length is the code of the character just before
          // it.
          chunkLength = packed[position].code
          continue
        }
        if (lastPass) break
        packed = ""
        packedLength = "".length
        // The second pass reads its table with a different first chunk length and key, and the
        // loop stops after it.
        chunkLength = 2
        key = 112
        position = -1
        lastPass = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(31)
    }

    // Decodes and caches the string selected by the given keys
    fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index ^ key ^ the constant, and it must fall within the 31
      // table entries.
      val slot = (index xor key xor 0xffffd02e.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks the offset subtracted from both masks.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val seedKey = seed xor key
        // The even mask comes from the low byte of seed ^ key and the odd mask from its second
        // byte, each minus the offset and wrapped into 0..255.
        var evenMask = (seedKey and 0xff) - offset
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((seedKey and 0xffff) ushr 8) - offset
        if (oddMask < 0) {
          oddMask += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // The mask is rotated right by 3 within 8 bits, then XORed with the character just
            // decoded. For example, a mask of 1 becomes 0 | 32 = 32 before the XOR.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored interned, so later calls with the same slot return the cached string without
        // decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
