/*
 * Serves CEF browser requests on the backend by forwarding each one through a java.net
 * URLConnection and streaming the reply back. CEF calls processRequest first, which opens the
 * connection and copies headers, method and any post body. getResponseHeaders then reads the
 * status, MIME type and length from that same connection, and readResponse copies body bytes in
 * repeated calls until it returns false. All of these share the single connection field, so one
 * handler instance serves one request. Log messages come from a companion that rebuilds strings
 * from packed tables and caches each one on its first lookup.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Only processRequest assigns this. The response methods read it without a check, so they rely
   * on processRequest having run first; only cancel checks isInitialized.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()

      val headerMap = HashMap<String, String>()
      request.getHeaderMap(headerMap)
      headerMap.forEach { (key, value) -> connection.setRequestProperty(key, value) }

      (connection as? HttpURLConnection)?.apply {
        // A redirect is not followed here: its status and headers go back to CEF unchanged through
        // getResponseHeaders.
        instanceFollowRedirects = false
        // An unsupported method makes this throw ProtocolException, an IOException, which the
        // catch below handles.
        requestMethod = request.method

        // A null result means the request has no body, so no output stream is opened and nothing
        // is sent yet.
        val postData = request.postData.asByteArray()
        if (postData != null) {
          doOutput = true
          // use closes the buffered stream, which flushes the whole body before the response is
          // read.
          outputStream.buffered().use { it.write(postData) }
        }
      }
    }
    catch (e: IOException) {
      // Any IOException from opening, configuring or writing is logged with the URL, and the
      // request is refused by returning false without calling the callback.
      LOG.debug(decodeString(1736546430 + 26497, 1736546430 + 4282, 80296150169620L.toInt()) + request.url, e)
      return false
    }

    // Tells CEF the request was accepted, so it goes on to ask for the response headers.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // HttpURLConnection reports its status line under a null key, so that entry is skipped. Values
    // of a repeated header are joined with ", " and overwrite any existing value; for example, two
    // Set-Cookie values a and b become "a, b".
    connection.headerFields.forEach { (key, value) ->
      if (key != null) response.setHeaderByName(key, value!!.joinToString(), true)
    }

    // Connections that are not HTTP, such as file URLs, report 200. If reading the code fails, the
    // status becomes -1.
    val responseCode = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug(decodeString(-62292085, 62316533, 51457940879469L.toInt()), e)
        -1
      }
    } ?: HttpURLConnection.HTTP_OK

    response.status = responseCode
    // Parameters are dropped: "text/html; charset=UTF-8" becomes "text/html". A missing content
    // type leaves mimeType null.
    response.mimeType = connection.contentType?.substringBefore(';')
    // contentLength is -1 when the length is unknown, and it is passed on unchanged.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    // Reads at most bytesToRead bytes into the start of dataOut. A read error is turned into -1,
    // which ends the response like end of stream.
    val count = try {
      connection.inputStream.read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decodeString(-1532250267, -1532235488, 94221460287640L.toInt()), e)
      -1
    }

    // A count of 0 is also treated as finished, so only a positive count keeps CEF reading.
    if (count > 0) {
      bytesRead.set(count)
      return true
    }

    return false
  }

  override fun cancel() {
    // Cancel can come before processRequest has assigned the connection, and then there is nothing
    // to close.
    if (!this::connection.isInitialized) return
    // Close errors are ignored because the request is being abandoned anyway.
    try { connection.inputStream.close() }
    catch (e: IOException) { }
  }

  private companion object {
    // Strings used by this class are kept encoded and decoded lazily on first use
    private val encodedStrings: Array<String?>
    /**
     * A cache that runs parallel to encodedStrings, slot for slot; a null entry means that string
     * has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      // The next free slot. It advances once per chunk, in the order of the packed literals.
      var count = 0
      // Each packed literal is a sequence of length-prefixed chunks masked with its own seed
      for ((packed, firstChunkLength, seed) in listOf(Triple("", 7, 6), Triple("", 8, 111))) {
        var chunkLength = firstChunkLength
        // Starting at -1 lets the increment place the first chunk at offset 0 with no length
        // prefix. Each later chunk is preceded by one character that holds its length.
        var position = -1
        while (true) {
          position++
          val chars = packed.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask cycles through seven values by position within the chunk and is combined
            // with the literal's own seed.
            val mask = when (j % 7) {
              0 -> 89
              1 -> 98
              2 -> 7
              3 -> 87
              4 -> 78
              5 -> 13
              else -> 60
            }
            chars[j] = (chars[j].code xor (seed xor mask)).toChar()
          }
          strings[count++] = String(chars).intern()
          position += chunkLength
          if (position >= packed.length) break
          // The character just after a chunk gives the next chunk's length. The loop stops once
          // position reaches the end of the literal.
          chunkLength = packed[position].code
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The slot is found from id, salt and a constant, keeping only the low 16 bits; it has to
      // fall within the 17 slots.
      val index = (id xor salt xor 0x7ed) and 0xffff
      decodedStrings[index]?.let { return it }

      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character's low byte selects a shift from a fixed 256-entry table.
      val shift = when (chars[0].code and 0xff) {
        0 -> 186
        1 -> 72
        2 -> 4
        3 -> 146
        4 -> 222
        5 -> 195
        6 -> 112
        7 -> 42
        8 -> 141
        9 -> 221
        10 -> 143
        11 -> 80
        12 -> 172
        13 -> 124
        14 -> 37
        15 -> 249
        16 -> 19
        17 -> 54
        18 -> 234
        19 -> 173
        20 -> 65
        21 -> 156
        22 -> 47
        23 -> 171
        24 -> 109
        25 -> 62
        26 -> 179
        27 -> 127
        28 -> 233
        29 -> 243
        30 -> 114
        31 -> 18
        32 -> 148
        33 -> 242
        34 -> 43
        35 -> 115
        36 -> 3
        37 -> 199
        38 -> 84
        39 -> 9
        40 -> 147
        41 -> 167
        42 -> 2
        43 -> 209
        44 -> 121
        45 -> 190
        46 -> 103
        47 -> 255
        48 -> 44
        49 -> 105
        50 -> 229
        51 -> 125
        52 -> 119
        53 -> 216
        54 -> 38
        55 -> 14
        56 -> 240
        57 -> 200
        58 -> 205
        59 -> 232
        60 -> 49
        61 -> 60
        62 -> 191
        63 -> 17
        64 -> 247
        65 -> 217
        66 -> 211
        67 -> 138
        68 -> 158
        69 -> 245
        70 -> 161
        71 -> 244
        72 -> 102
        73 -> 85
        74 -> 163
        75 -> 70
        76 -> 33
        77 -> 253
        78 -> 201
        79 -> 132
        80 -> 166
        81 -> 207
        82 -> 61
        83 -> 206
        84 -> 89
        85 -> 212
        86 -> 32
        87 -> 1
        88 -> 88
        89 -> 78
        90 -> 5
        91 -> 251
        92 -> 101
        93 -> 104
        94 -> 227
        95 -> 50
        96 -> 53
        97 -> 56
        98 -> 48
        99 -> 250
        100 -> 151
        101 -> 239
        102 -> 87
        103 -> 131
        104 -> 182
        105 -> 107
        106 -> 22
        107 -> 155
        108 -> 39
        109 -> 226
        110 -> 228
        111 -> 51
        112 -> 13
        113 -> 223
        114 -> 142
        115 -> 106
        116 -> 20
        117 -> 45
        118 -> 152
        119 -> 184
        120 -> 181
        121 -> 28
        122 -> 82
        123 -> 74
        124 -> 218
        125 -> 220
        126 -> 193
        127 -> 185
        128 -> 55
        129 -> 238
        130 -> 59
        131 -> 157
        132 -> 93
        133 -> 71
        134 -> 40
        135 -> 139
        136 -> 98
        137 -> 81
        138 -> 11
        139 -> 177
        140 -> 137
        141 -> 213
        142 -> 122
        143 -> 46
        144 -> 7
        145 -> 99
        146 -> 236
        147 -> 204
        148 -> 149
        149 -> 68
        150 -> 162
        151 -> 154
        152 -> 64
        153 -> 94
        154 -> 30
        155 -> 235
        156 -> 35
        157 -> 246
        158 -> 215
        159 -> 178
        160 -> 76
        161 -> 130
        162 -> 97
        163 -> 77
        164 -> 241
        165 -> 29
        166 -> 52
        167 -> 136
        168 -> 31
        169 -> 183
        170 -> 26
        171 -> 83
        172 -> 108
        173 -> 126
        174 -> 86
        175 -> 176
        176 -> 15
        177 -> 197
        178 -> 123
        179 -> 113
        180 -> 140
        181 -> 118
        182 -> 135
        183 -> 25
        184 -> 187
        185 -> 63
        186 -> 111
        187 -> 225
        188 -> 96
        189 -> 12
        190 -> 192
        191 -> 116
        192 -> 194
        193 -> 134
        194 -> 27
        195 -> 169
        196 -> 92
        197 -> 67
        198 -> 170
        199 -> 248
        200 -> 145
        201 -> 58
        202 -> 189
        203 -> 231
        204 -> 188
        205 -> 254
        206 -> 91
        207 -> 66
        208 -> 110
        209 -> 202
        210 -> 159
        211 -> 79
        212 -> 23
        213 -> 8
        214 -> 153
        215 -> 168
        216 -> 21
        217 -> 57
        218 -> 150
        219 -> 24
        220 -> 160
        221 -> 10
        222 -> 34
        223 -> 230
        224 -> 214
        225 -> 165
        226 -> 129
        227 -> 219
        228 -> 128
        229 -> 196
        230 -> 117
        231 -> 210
        232 -> 120
        233 -> 208
        234 -> 41
        235 -> 0
        236 -> 198
        237 -> 203
        238 -> 69
        239 -> 36
        240 -> 144
        241 -> 180
        242 -> 100
        243 -> 164
        244 -> 252
        245 -> 175
        246 -> 237
        247 -> 73
        248 -> 75
        249 -> 90
        250 -> 6
        251 -> 133
        252 -> 16
        253 -> 95
        254 -> 224
        else -> 174
      }

      val mixed = seed xor salt
      // Two 8-bit keys come from the low and second bytes of seed xor salt, each reduced by the
      // shift and wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives -10,
      // which wraps to 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within 8 bits and xored with the decoded character, so every character depends
      // on the earlier ones of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      // Caching the interned result lets later calls with the same slot return at the early check.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
