/*
 * Attaches causality metadata to outgoing RPC call requests and, on results, waits for the clock
 * the server sent back. interceptCallRequest runs withClock and then withPatchEngine; each adds
 * one JSON entry to the request meta, or returns the request unchanged when its context is
 * missing. interceptCallResult reads a vector clock from the result meta and suspends until it is
 * reached, turning a timeout into RpcCausalityTimeout. Meta keys and log texts come from
 * lookupString, which decodes entries of stringChunks (filled once in init) on first use and
 * memoizes them in stringCache.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.Transactor
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Strings are kept encoded: unpacked once here, then decoded on first lookup.
  private val stringChunks: Array<String?>
  /**
   * Indexed by the same slot as stringChunks; a null entry means that slot has not been decoded
   * yet.
   */
  private val stringCache: Array<String?>

  init {
    // Holds ten decoded chunks; count is the next free index and grows by one per chunk across
    // both blobs.
    val unpacked = arrayOfNulls<String>(10)
    var count = 0
    var blob = ""
    var blobLength = "".length
    var chunkLength = 47
    // Starts at -1 because the loop increments offset before slicing, which also steps past each
    // length prefix on later chunks.
    var offset = -1
    var key = 92
    var secondBlob = false
    while (true) {
      offset++
      val chars = blob.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask repeats every seven characters of a chunk and is combined with the blob's key,
        // so the same character decodes differently depending on its position.
        val mask = when (index % 7) {
          0 -> 41
          1 -> 22
          2 -> 32
          3 -> 120
          4 -> 115
          5 -> 39
          else -> 83
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      unpacked[count++] = String(chars).intern()
      offset += chunkLength
      // A chunk after the first one reads its length from the single character at offset, which
      // the next iteration then skips.
      if (offset < blobLength) {
        // each following chunk is prefixed by its length
        chunkLength = blob[offset].code
        continue
      }
      // Only two blobs are processed: the first pass resets state for the second, and the second
      // pass ends the loop.
      if (secondBlob) break
      blob = ""
      blobLength = "".length
      // The second blob uses its own first-chunk length and key, so its characters are unmasked
      // differently from the first blob's.
      chunkLength = 29
      offset = -1
      key = 85
      secondBlob = true
    }
    stringChunks = unpacked
    stringCache = arrayOfNulls(10)
  }

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable serializers let a JSON null decode to null, which interceptCallResult treats the same
   * as a missing entry.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // The clock entry is added first; both steps keep every existing meta entry, and each one adds
    // at most one entry.
    return withClock(request).let { withPatchEngine(it) }
  }

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 32893735952608L
    // An explicit opt-out element in the coroutine context skips the clock even when a database is
    // bound.
    if (currentCoroutineContext()[WithoutCausalityContextElement] != null) return request
    if (!DbContext.isBound()) return request
    val db = db()
    // Without a bound DbContext there is no db to read from, so the earlier check avoids calling
    // db() in that case.
    val clock = getClientClock(db)
    return if (clock != null) {
      val serializedClock = Json.encodeToJsonElement(clockSerializer, clock.compressed())
      // Map plus pair replaces any entry already stored under the same key rather than adding a
      // duplicate.
      request.copy(meta = request.meta + (lookupString(1418570610 + 6377, -1418570610 - 14949, stringKey.toInt()) to serializedClock))
    }
    else request
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 72993665877691L
    val session = getFrontendSessionOrNull(ApplicationManager.getApplication()) ?: return request
    if (session.isDisposed) return request

    val executor = FrontendAsyncRequestExecutor.getInstance(session)
    val requestId = executor.lastQueuedRequest
    // -1 is treated as "nothing queued", so no synchronization entry is sent.
    if (requestId == -1L) {
      return request
    }

    // Only the last queued request id is carried.
    val synchronizationData = PatchEngineSynchronizationData(requestId)
    val serializedSynchronizationData = Json.encodeToJsonElement(patchEngineSerializer, synchronizationData)
    return request.copy(meta = request.meta + (lookupString(-696768120 - -(-1923).toChar().code,
                                                            -696768120 - -(-2841).toChar().code,
                                                            stringKey.toInt()) to serializedSynchronizationData))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 41202042085118L
    // Returns early, without waiting, when the entry is absent or decodes to null.
    val clock = result.meta[lookupString(-420865770 - -(-24277).toChar().code,
                                         -420865770 - -(-9661).toChar().code,
                                         stringKey.toInt())]?.let {
      Json.decodeFromJsonElement(clockSerializer, it)
    } ?: return
    // The check keeps the string concatenation and context lookup off the path when tracing is
    // disabled.
    if (log.isTraceEnabled) {
      val transactorElement = currentCoroutineContext()[Transactor]
      log.trace(lookupString(-420865770 - -(-24276).toChar().code, 420865770 - 30952, stringKey.toInt()) +
                transactorElement +
                lookupString(-420865770 - -(-24275).toChar().code, 420865770 - (-17347).toChar().code, stringKey.toInt()) +
                clock)
    }
    try {
      // Suspends until the local state has caught up with the returned clock, so the caller sees
      // effects causally after the call.
      clock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        // displayName puts the call's name into the warning; the original exception is logged as
        // well.
        log.warn(e, displayName + lookupString(-420865770 - -(-24266).toChar().code,
                                               420865770 - (-11474).toChar().code,
                                               stringKey.toInt()))
      }
      // The timeout is rethrown as RpcCausalityTimeout, keeping the clock exception as its cause.
      throw RpcCausalityTimeout(lookupString(-420865770 - -(-24265).toChar().code,
                                             -420865770 - -(-8958).toChar().code,
                                             stringKey.toInt()), e)
    }
  }

  private fun lookupString(slotKey: Int, cipherKey: Int, methodKey: Int): String {
    // methodKey is the caller's Long truncated to its low 32 bits; the result is masked to 16
    // bits, so callers must pass keys that land inside the ten-slot arrays.
    val slot = (slotKey xor methodKey xor 0xffffa4ba.toInt()) and 0xffff
    if (stringCache[slot] == null) {
      val chars = stringChunks[slot]!!.toCharArray()
      // The low byte of the first encoded character selects a shift from a fixed table, with 84
      // for any byte the table does not list.
      val shift = when (chars[0].code and 0xff) {
        0 -> 145; 1 -> 53; 2 -> 206; 3 -> 26; 4 -> 227; 5 -> 214; 6 -> 1; 7 -> 237; 8 -> 45; 9 -> 63
        10 -> 6; 11 -> 28; 12 -> 125; 13 -> 172; 14 -> 195; 15 -> 13; 16 -> 169; 17 -> 18; 18 -> 183; 19 -> 202
        20 -> 24; 21 -> 91; 22 -> 47; 23 -> 246; 24 -> 219; 25 -> 27; 26 -> 163; 27 -> 99; 28 -> 157; 29 -> 205
        30 -> 134; 31 -> 108; 32 -> 118; 33 -> 103; 34 -> 98; 35 -> 119; 36 -> 126; 37 -> 30; 38 -> 2; 39 -> 49
        40 -> 102; 41 -> 233; 42 -> 161; 43 -> 250; 44 -> 96; 45 -> 244; 46 -> 180; 47 -> 131; 48 -> 216; 49 -> 121
        50 -> 58; 51 -> 29; 52 -> 235; 53 -> 133; 54 -> 135; 55 -> 166; 56 -> 139; 57 -> 11; 58 -> 193; 59 -> 255
        60 -> 167; 61 -> 66; 62 -> 192; 63 -> 168; 64 -> 143; 65 -> 111; 66 -> 140; 67 -> 130; 68 -> 179; 69 -> 20
        70 -> 210; 71 -> 81; 72 -> 156; 73 -> 177; 74 -> 83; 75 -> 251; 76 -> 115; 77 -> 155; 78 -> 182; 79 -> 150
        80 -> 76; 81 -> 185; 82 -> 7; 83 -> 158; 84 -> 77; 85 -> 174; 86 -> 100; 87 -> 249; 88 -> 64; 89 -> 181
        90 -> 160; 91 -> 220; 92 -> 218; 93 -> 117; 94 -> 224; 95 -> 68; 96 -> 92; 97 -> 128; 98 -> 71; 99 -> 57
        100 -> 50; 101 -> 21; 102 -> 3; 103 -> 87; 104 -> 0; 105 -> 129; 106 -> 82; 107 -> 199; 108 -> 32; 109 -> 198
        110 -> 207; 111 -> 238; 112 -> 52; 113 -> 40; 114 -> 164; 115 -> 153; 116 -> 25; 117 -> 253; 118 -> 222; 119 -> 223
        120 -> 19; 121 -> 22; 122 -> 31; 123 -> 90; 124 -> 226; 125 -> 35; 126 -> 59; 127 -> 243; 128 -> 228; 129 -> 109
        130 -> 67; 131 -> 242; 132 -> 79; 133 -> 132; 134 -> 149; 135 -> 234; 136 -> 147; 137 -> 208; 138 -> 107; 139 -> 37
        140 -> 85; 141 -> 33; 142 -> 120; 143 -> 15; 144 -> 211; 145 -> 65; 146 -> 189; 147 -> 170; 148 -> 112; 149 -> 12
        150 -> 123; 151 -> 122; 152 -> 104; 153 -> 105; 154 -> 187; 155 -> 175; 156 -> 5; 157 -> 186; 158 -> 196; 159 -> 88
        160 -> 203; 161 -> 144; 162 -> 127; 163 -> 213; 164 -> 240; 165 -> 241; 166 -> 54; 167 -> 8; 168 -> 247; 169 -> 254
        170 -> 209; 171 -> 231; 172 -> 80; 173 -> 212; 174 -> 94; 175 -> 56; 176 -> 38; 177 -> 101; 178 -> 75; 179 -> 86
        180 -> 215; 181 -> 4; 182 -> 73; 183 -> 204; 184 -> 106; 185 -> 162; 186 -> 190; 187 -> 43; 188 -> 230; 189 -> 152
        190 -> 9; 191 -> 248; 192 -> 69; 193 -> 51; 194 -> 72; 195 -> 95; 196 -> 34; 197 -> 61; 198 -> 97; 199 -> 14
        200 -> 42; 201 -> 200; 202 -> 48; 203 -> 146; 204 -> 197; 205 -> 74; 206 -> 136; 207 -> 137; 208 -> 188; 209 -> 78
        210 -> 113; 211 -> 165; 212 -> 60; 213 -> 39; 214 -> 141; 215 -> 110; 216 -> 245; 217 -> 178; 218 -> 23; 219 -> 124
        220 -> 70; 221 -> 239; 222 -> 217; 223 -> 252; 224 -> 232; 225 -> 138; 226 -> 176; 227 -> 184; 228 -> 173; 229 -> 41
        230 -> 148; 231 -> 16; 232 -> 159; 233 -> 191; 234 -> 229; 235 -> 44; 236 -> 236; 237 -> 225; 238 -> 171; 239 -> 93
        240 -> 201; 241 -> 221; 242 -> 36; 243 -> 194; 244 -> 62; 245 -> 116; 246 -> 142; 247 -> 89; 248 -> 10; 249 -> 55
        250 -> 114; 251 -> 46; 252 -> 17; 253 -> 154; 254 -> 151
        else -> 84
      }
      val mixed = cipherKey xor methodKey
      // The low byte of mixed feeds even positions and its second byte feeds odd positions;
      // subtracting shift wraps into 0..255, e.g. 10 - 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and then XORed with the
          // just-decoded character, e.g. a key of 1 rotates to 32, so each later character depends
          // on the earlier ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // Interning gives repeated lookups the same String instance, and the cached value is what
      // all later calls for this slot return.
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }
}
