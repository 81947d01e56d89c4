package com.intellij.cwm.connection.client

import com.jetbrains.codeWithMe.model.HandshakeRequestBody
import com.jetbrains.codeWithMe.model.HandshakeResponse
import com.jetbrains.codeWithMe.model.OneTimeTokenResponse
import com.jetbrains.codeWithMe.model.SessionRequestBody
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.TransportKind
import java.io.IOException

/** Where a lobby client sends its requests. */
interface ClientEndpoint {
  fun getUriString(): String
}

/** A lobby endpoint of a registered server, with its id and token. */
interface ServerEndpoint : ClientEndpoint {
  fun getServerId(): String
  fun getServerToken(): String
}

/** A lobby endpoint that exchanges one-time tokens. */
interface ServerTokenEndpoint : ClientEndpoint

/** The lobby's REST interface. */
interface RemoteClientApi {
  fun connect(transport: TransportKind, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)
  fun disconnect(transport: TransportKind, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
  fun requestSession(request: SessionRequestBody): SessionResponse
  fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenResponse
  fun registerClient()
  fun requestHandshake(request: HandshakeRequestBody): HandshakeResponse
}

class RemoteConnectionException(message: String?, cause: Throwable) : IOException(message, cause)

/** The answer of a request that returns nothing. */
object EmptyResponse
