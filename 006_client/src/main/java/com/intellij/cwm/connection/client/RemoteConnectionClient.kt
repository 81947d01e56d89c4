/*
 * Sends connection, session, token, registration and handshake requests to a remote endpoint. Each
 * call builds a request object from the endpoint URI and a model body, then hands its URL, path,
 * method, body, headers, options, a callback and the expected response class to sendRequest.
 * Connect and disconnect first send a full body; on an IOException they resend a legacy body
 * without moniker and user subject, and they log and swallow other failures of the first attempt.
 * Every call except exchangeOneTimeToken turns an HTTP 404 into RemoteConnectionException.
 * Requirement messages and log text come from decryptString, which reads tables the companion
 * fills once at class load.
 */
package com.intellij.cwm.connection.client

import com.intellij.cwm.connection.client.requests.ConnectRequest
import com.intellij.cwm.connection.client.requests.DisconnectRequest
import com.intellij.cwm.connection.client.requests.FallbackConnectRequest
import com.intellij.cwm.connection.client.requests.FallbackDisconnectRequest
import com.intellij.cwm.connection.client.requests.HandshakeRequest
import com.intellij.cwm.connection.client.requests.RegisterRequest
import com.intellij.cwm.connection.client.requests.RequestBuilder
import com.intellij.cwm.connection.client.requests.SessionRequest
import com.intellij.cwm.connection.client.requests.TokenRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.HandshakeRequestBody
import com.jetbrains.codeWithMe.model.HandshakeResponse
import com.jetbrains.codeWithMe.model.LegacySessionConnectedData
import com.jetbrains.codeWithMe.model.LegacySessionDisconnectedData
import com.jetbrains.codeWithMe.model.OneTimeTokenResponse
import com.jetbrains.codeWithMe.model.RegisterClientData
import com.jetbrains.codeWithMe.model.Serializers
import com.jetbrains.codeWithMe.model.SessionConnectedData
import com.jetbrains.codeWithMe.model.SessionDisconnectedData
import com.jetbrains.codeWithMe.model.SessionRequestBody
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.StringValue
import com.jetbrains.codeWithMe.model.TransportKind
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * Methods that need server credentials check the endpoint's concrete type when called, so one
 * instance serves any ClientEndpoint and fails only on the calls that need a ServerEndpoint or
 * ServerTokenEndpoint.
 */
internal class RemoteConnectionClient(private val endpoint: ClientEndpoint) : AbstractRemoteClient(endpoint), RemoteClientApi {

  @Throws(URISyntaxException::class)
  override fun getUri(): URI {
    // java.net.URI throws URISyntaxException on malformed text, and the URI is rebuilt on every
    // call rather than cached.
    return URI(endpoint.getUriString())
  }

  override fun connect(
    transport: TransportKind,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    val key = 93255248421749L
    // require throws IllegalArgumentException before any request is sent and outside every try
    // below, so the caller always sees it; the message lambda runs only on failure, and the smart
    // cast lets getServerId and getServerToken be read.
    require(endpoint is ServerEndpoint) { decryptString(1376497140 - (-29824 and 0xffff), 1376497140 - 24517, key.toInt()) }
    // The inner try maps HTTP errors and the outer one chooses between the legacy fallback and
    // logging, so the order of the two catch levels decides which failures get a second attempt.
    try {
      try {
        val connectRequestBody = SessionConnectedData(
          endpoint.getServerId(),
          endpoint.getServerToken(),
          transport,
          connectionClientId,
          connectedClientMoniker?.let { StringValue(it) },
          connectedUserSubject?.let { StringValue(it) },
        )
        val connectRequest = ConnectRequest(getUri(), connectRequestBody)
        // The value in first is discarded, since only success or an exception matters here.
        sendRequest(
          connectRequest.getTarget().getUrl(),
          connectRequest.getPath(),
          connectRequest.getMethod(),
          connectRequest.getBody(),
          connectRequest.getHeaders(),
          SessionCallback(Serializers.getDefault()),
          EmptyResponse::class,
          connectRequest.getOptions(),
        ).first
      }
      catch (e: ErrorHttpResponseException) {
        // Only 404 is mapped; every other HTTP error is rethrown unchanged, and which outer
        // handler then catches it depends on whether its type is an IOException.
        if (e.responseCode == 404) {
          throw RemoteConnectionException(e.presentableMessage, e)
        }
        throw e
      }
    }
    catch (e: IOException) {
      // Any IOException from the full attempt lands here and is logged at info level before the
      // legacy request is tried once.
      logger.info(decryptString(1376497140 - (-29823 and 0xffff), -1376497140 - -28945, key.toInt()), e)
      // Fallback request without the client moniker and user subject
      val fallbackConnectRequestBody = LegacySessionConnectedData(transport, connectionClientId)
      val fallbackConnectRequest = FallbackConnectRequest(getUri(), fallbackConnectRequestBody)
      // Kotlin catch clauses guard only their own try block, so an exception from this fallback is
      // not caught by the Throwable handler below and reaches the caller.
      sendRequest(
        fallbackConnectRequest.getTarget().getUrl(),
        fallbackConnectRequest.getPath(),
        fallbackConnectRequest.getMethod(),
        fallbackConnectRequest.getBody(),
        fallbackConnectRequest.getHeaders(),
        ConnectCallback(Serializers.getDefault()),
        EmptyResponse::class,
        fallbackConnectRequest.getOptions(),
      )
    }
    catch (e: Throwable) {
      // Every non-IO failure of the full attempt, such as a URISyntaxException from getUri, is
      // logged as a warning and swallowed, so connect returns normally.
      logger.warn(decryptString(1376497140 - (-29822 and 0xffff), -1376497140 - -20822, key.toInt()), e)
      return
    }
  }

  override fun disconnect(
    transport: TransportKind,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) {
    val key = 46135776002462L
    // Same ServerEndpoint requirement and message laziness as connect, with a different key passed
    // as the third decryptString argument.
    require(endpoint is ServerEndpoint) { decryptString(762696330 - 4597, 762696330 + 7320, key.toInt()) }
    try {
      try {
        val disconnectRequestBody = SessionDisconnectedData(
          endpoint.getServerId(),
          endpoint.getServerToken(),
          transport,
          connectionTimeMs,
          disconnectReason,
          connectionClientId,
          disconnectedClientMoniker?.let { StringValue(it) },
          disconnectedUserSubject?.let { StringValue(it) },
        )
        // Mirrors connect: full body first, 404 mapped, IOException retried once with the legacy
        // body, anything else logged and swallowed.
        val disconnectRequest = DisconnectRequest(getUri(), disconnectRequestBody)
        sendRequest(
          disconnectRequest.getTarget().getUrl(),
          disconnectRequest.getPath(),
          disconnectRequest.getMethod(),
          disconnectRequest.getBody(),
          disconnectRequest.getHeaders(),
          DisconnectCallback(Serializers.getDefault()),
          EmptyResponse::class,
          disconnectRequest.getOptions(),
        ).first
      }
      catch (e: ErrorHttpResponseException) {
        if (e.responseCode == 404) {
          throw RemoteConnectionException(e.presentableMessage, e)
        }
        throw e
      }
    }
    catch (e: IOException) {
      logger.info(decryptString(762696330 - 4596, 762696330 - 563, key.toInt()), e)
      // Fallback request without the client moniker and user subject
      val fallbackDisconnectRequestBody = LegacySessionDisconnectedData(transport, connectionTimeMs, disconnectReason, connectionClientId)
      val fallbackDisconnectRequest = FallbackDisconnectRequest(getUri(), fallbackDisconnectRequestBody)
      // As in connect, a failure of this legacy disconnect propagates to the caller instead of
      // being logged.
      sendRequest(
        fallbackDisconnectRequest.getTarget().getUrl(),
        fallbackDisconnectRequest.getPath(),
        fallbackDisconnectRequest.getMethod(),
        fallbackDisconnectRequest.getBody(),
        fallbackDisconnectRequest.getHeaders(),
        FallbackDisconnectCallback(Serializers.getDefault()),
        EmptyResponse::class,
        fallbackDisconnectRequest.getOptions(),
      )
    }
    catch (e: Throwable) {
      // Non-IO failures of the full disconnect end here, and the method returns without
      // rethrowing.
      logger.warn(decryptString(762696330 - 4595, -762696330 - 9727, key.toInt()), e)
      return
    }
  }

  /**
   * No endpoint type check, so any ClientEndpoint can request a session, and nothing here catches
   * a failure to build the URI.
   */
  override fun requestSession(request: SessionRequestBody): SessionResponse {
    val sessionRequest = SessionRequest(getUri(), request)
    return try {
      // The cast relies on sendRequest producing a SessionResponse for the class it is given; any
      // other value throws ClassCastException.
      @Suppress("UNCHECKED_CAST")
      sendRequest(
        sessionRequest.getTarget().getUrl(),
        sessionRequest.getPath(),
        sessionRequest.getMethod(),
        sessionRequest.getBody(),
        sessionRequest.getHeaders(),
        SessionCallbackFactory(Serializers.getDefault()),
        SessionResponse::class,
        sessionRequest.getOptions()
      ).first as SessionResponse
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == 404) {
        throw RemoteConnectionException(e.presentableMessage, e)
      }
      throw e
    }
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenResponse {
    val key = 102341934414728L
    // This call needs a ServerTokenEndpoint instead of a ServerEndpoint.
    require(endpoint is ServerTokenEndpoint) { decryptString(-1453697370 - -(-23585 and 0xffff), -1453697370 - -11008, key.toInt()) }
    val tokenRequest = TokenRequest(getUri(), oneTimeToken)
    // HTTP errors are not mapped here, so a 404 reaches the caller as ErrorHttpResponseException
    // rather than RemoteConnectionException.
    @Suppress("UNCHECKED_CAST")
    return sendRequest(
      tokenRequest.getTarget().getUrl(),
      tokenRequest.getPath(),
      tokenRequest.getMethod(),
      tokenRequest.getBody(),
      tokenRequest.getHeaders(),
      TokenCallback(Serializers.getDefault()),
      OneTimeTokenResponse::class,
      tokenRequest.getOptions()
    ).first as OneTimeTokenResponse
  }

  override fun registerClient() {
    val key = 40837155276278L
    require(endpoint is ServerEndpoint) { decryptString(-606198750 - 24357, -606198750 - 14552, key.toInt()) }
    // The body and request are built before the try, so only sendRequest failures get the 404
    // mapping.
    val registerRequestBody = RegisterClientData(
      endpoint.getServerId(),
      endpoint.getServerToken(),
    )
    val registerRequest = RegisterRequest(getUri(), registerRequestBody)
    try {
      sendRequest(
        registerRequest.getTarget().getUrl(),
        registerRequest.getPath(),
        registerRequest.getMethod(),
        registerRequest.getBody(),
        registerRequest.getHeaders(),
        RegisterCallback(Serializers.getDefault()),
        EmptyResponse::class,
        registerRequest.getOptions()
      ).first
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == 404) {
        throw RemoteConnectionException(e.presentableMessage, e)
      }
      throw e
    }
  }

  override fun requestHandshake(request: HandshakeRequestBody): HandshakeResponse {
    // Like requestSession, it accepts any endpoint, and the response is cast to HandshakeResponse.
    val handshakeRequest = HandshakeRequest(getUri(), request)
    return try {
      @Suppress("UNCHECKED_CAST")
      sendRequest(
        handshakeRequest.getTarget().getUrl(),
        handshakeRequest.getPath(),
        handshakeRequest.getMethod(),
        handshakeRequest.getBody(),
        handshakeRequest.getHeaders(),
        HandshakeCallback(Serializers.getDefault()),
        HandshakeResponse::class,
        handshakeRequest.getOptions()
      ).first as HandshakeResponse
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == 404) {
        throw RemoteConnectionException(e.presentableMessage, e)
      }
      throw e
    }
  }

  @Suppress("unused")
  private inline fun <reified TResp : Any> executeRequest(
    request: RequestBuilder,
  ): TResp {
    return try {
      @Suppress("UNCHECKED_CAST")
      sendRequest(
        request.getTarget().getUrl(),
        request.getPath(),
        request.getMethod(),
        request.getBody(),
        request.getHeaders(),
        ExecuteCallback(Serializers.getDefault()),
        TResp::class,
        request.getOptions()
      ).first as TResp
    }
    catch (e: ErrorHttpResponseException) {
      if (e.responseCode == 404) {
        throw RemoteConnectionException(e.presentableMessage, e)
      }
      throw e
    }
  }

  /**
   * Fills encryptedStrings at class load, and decryptString later turns one entry at a time into
   * plain text, caching it in decryptedStrings.
   */
  private companion object {
    // Per-entry seeds, picked by the low byte of an entry's first character
    private val SEEDS = intArrayOf(
      195, 147, 50, 28, 176, 192, 196, 14, 146, 173,
      103, 131, 40, 244, 98, 243, 48, 186, 249, 58,
      83, 21, 229, 235, 143, 79, 26, 177, 33, 188,
      114, 190, 161, 1, 242, 100, 84, 124, 252, 54,
      74, 222, 61, 159, 216, 204, 121, 16, 56, 23,
      94, 170, 213, 215, 111, 38, 81, 15, 231, 53,
      139, 184, 174, 246, 118, 221, 18, 67, 75, 91,
      218, 92, 251, 129, 73, 95, 36, 199, 8, 39,
      198, 219, 201, 197, 0, 180, 69, 138, 99, 202,
      20, 59, 210, 43, 64, 208, 145, 57, 148, 134,
      155, 220, 85, 89, 238, 63, 163, 135, 45, 93,
      137, 144, 193, 167, 25, 136, 203, 224, 115, 234,
      225, 49, 29, 5, 228, 71, 157, 168, 76, 9,
      223, 22, 247, 70, 160, 217, 86, 183, 35, 90,
      236, 66, 113, 7, 209, 65, 239, 237, 248, 233,
      187, 165, 227, 32, 133, 158, 240, 120, 82, 4,
      112, 189, 122, 80, 200, 142, 253, 19, 87, 232,
      10, 125, 77, 30, 17, 205, 107, 255, 211, 207,
      156, 241, 110, 3, 105, 24, 60, 151, 106, 130,
      37, 2, 102, 152, 96, 72, 6, 51, 108, 97,
      226, 162, 179, 150, 154, 41, 44, 250, 178, 164,
      62, 116, 47, 78, 109, 104, 12, 245, 212, 55,
      13, 141, 191, 128, 42, 166, 117, 171, 182, 194,
      119, 181, 68, 185, 140, 153, 169, 101, 254, 27,
      123, 214, 46, 88, 149, 230, 52, 34, 206, 31,
      172, 11, 126, 132, 127, 175,
    )

    /**
     * Seven masks cycled by character position in unpackStrings, so character i uses CHAR_MASKS[i
     * % 7], and position 7 reuses the first mask.
     */
    private val CHAR_MASKS = intArrayOf(89, 48, 99, 17, 81, 117, 111)

    /**
     * Both arrays have 17 slots, so every slot index decryptString computes must be below 17 or
     * the array access throws.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(17)
    private val decryptedStrings: Array<String?> = arrayOfNulls(17)

    init {
      // The second call starts at the count the first returns, so both batches fill
      // encryptedStrings in one unbroken run of indices.
      val count = unpackStrings("", '\r'.code, 95, 0)
      unpackStrings("", '6'.code, 27, count)
    }

    // Each entry is prefixed by its length as a single character
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      // position starts at -1 and is advanced before each cut, so the first entry starts at 0 and
      // each later one starts just past its length character.
      var index = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the call's key combined with the cycled mask, so the same
          // stored character decodes differently at different positions.
          chars[i] = (chars[i].code xor (key xor CHAR_MASKS[i % 7])).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        position += length
        // Stops once the cursor passes the end and returns the next free index for the following
        // call.
        if (position >= data.length) {
          return index
        }
        // After a chunk, position sits on the length character of the next entry; for example, a
        // chunk of length 3 at 0 leaves position at 3, and that character's code becomes the next
        // length.
        length = data[position].code
      }
    }

    private fun decryptString(first: Int, second: Int, third: Int): String {
      // Only the low 16 bits decide the slot; for example, if first XOR third ends in 0x8105, the
      // slot is 0x8105 XOR 0x8102, which is 7.
      val slot = (first xor third xor 0xffff8102.toInt()) and 0xffff
      // Each slot is decoded once and then served from the cache, so repeated messages cost only
      // an array read.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // SEEDS has 256 entries, so the low byte of the first character always indexes inside it.
        val seed = SEEDS[chars[0].code and 0xff]
        val mixed = second xor third
        // Subtraction wraps into 0 to 255; with mixed 0x1234 and seed 0x40, low is 0x34 minus
        // 0x40, which is 244, and high is 0x12 minus 0x40, which is 210.
        var low = (mixed and 0xff) - seed
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - seed
        if (high < 0) {
          high += 256
        }
        for (i in chars.indices) {
          // Even positions use the low key byte and odd positions the high one, so the two bytes
          // advance on their own.
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor low).toChar()
            // The key byte is rotated right by 3 within 8 bits (0x01 becomes 0x20) and XORed with
            // the character just produced, so characters must be processed strictly in order.
            low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning makes repeated lookups of the same slot return one shared String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
