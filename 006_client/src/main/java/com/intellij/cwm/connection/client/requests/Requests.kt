package com.intellij.cwm.connection.client.requests

import com.jetbrains.codeWithMe.model.HandshakeRequestBody
import com.jetbrains.codeWithMe.model.LegacySessionConnectedData
import com.jetbrains.codeWithMe.model.LegacySessionDisconnectedData
import com.jetbrains.codeWithMe.model.RegisterClientData
import com.jetbrains.codeWithMe.model.SessionConnectedData
import com.jetbrains.codeWithMe.model.SessionDisconnectedData
import com.jetbrains.codeWithMe.model.SessionRequestBody
import java.net.URI
import java.time.Duration

class RequestOptions(val timeout: Duration = Duration.ofSeconds(30))

/** A lobby request: where it goes, how, and with what body. */
abstract class RequestBuilder(private val uri: URI, private val path: String, private val method: String, private val body: Any?) {
  class Target(private val url: URI) {
    fun getUrl(): URI = url
  }

  fun getTarget(): Target = Target(uri)
  fun getPath(): String = path
  fun getMethod(): String = method
  fun getBody(): Any? = body
  open fun getHeaders(): Map<String, String> = emptyMap()
  fun getOptions(): RequestOptions = RequestOptions()
}

class ConnectRequest(uri: URI, body: SessionConnectedData) : RequestBuilder(uri, "session/connected", "POST", body)
class DisconnectRequest(uri: URI, body: SessionDisconnectedData) : RequestBuilder(uri, "session/disconnected", "POST", body)
class FallbackConnectRequest(uri: URI, body: LegacySessionConnectedData) : RequestBuilder(uri, "connected", "POST", body)
class FallbackDisconnectRequest(uri: URI, body: LegacySessionDisconnectedData) : RequestBuilder(uri, "disconnected", "POST", body)
class SessionRequest(uri: URI, body: SessionRequestBody) : RequestBuilder(uri, "session", "POST", body)
class RegisterRequest(uri: URI, body: RegisterClientData) : RequestBuilder(uri, "register", "POST", body)
class HandshakeRequest(uri: URI, body: HandshakeRequestBody) : RequestBuilder(uri, "handshake", "POST", body)

/** Exchanges a one-time token, sent as the request's authorization. */
class TokenRequest(uri: URI, private val oneTimeToken: String) : RequestBuilder(uri, "token", "POST", null) {
  override fun getHeaders(): Map<String, String> = mapOf("Authorization" to "Bearer $oneTimeToken")
}
