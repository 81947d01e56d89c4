package com.intellij.cwm.connection.client

import com.intellij.cwm.connection.client.requests.RequestOptions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.Serializers
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlin.reflect.KClass

/** Turns a lobby response body into the expected answer. */
abstract class ResponseCallback(private val serializers: Serializers) {
  open fun handle(body: String, responseClass: KClass<*>): Any? =
    if (responseClass == EmptyResponse::class) EmptyResponse else serializers.decode(body, responseClass)
}

class SessionCallback(serializers: Serializers) : ResponseCallback(serializers)
class ConnectCallback(serializers: Serializers) : ResponseCallback(serializers)
class DisconnectCallback(serializers: Serializers) : ResponseCallback(serializers)
class FallbackDisconnectCallback(serializers: Serializers) : ResponseCallback(serializers)
class SessionCallbackFactory(serializers: Serializers) : ResponseCallback(serializers)
class TokenCallback(serializers: Serializers) : ResponseCallback(serializers)
class RegisterCallback(serializers: Serializers) : ResponseCallback(serializers)
class HandshakeCallback(serializers: Serializers) : ResponseCallback(serializers)
class ExecuteCallback(serializers: Serializers) : ResponseCallback(serializers)

/** Sends JSON requests to a lobby over HTTP. */
abstract class AbstractRemoteClient(private val endpoint: ClientEndpoint) {
  protected val logger: Logger = Logger.getInstance(javaClass)

  open fun getUri(): URI = URI(endpoint.getUriString())

  /** Sends the request; gives the callback's answer and the status code, or throws for an error status. */
  protected fun sendRequest(url: URI, path: String, method: String, body: Any?, headers: Map<String, String>,
                            callback: ResponseCallback, responseClass: KClass<*>, options: RequestOptions): Pair<Any?, Int> {
    val json = body?.let { Serializers.getDefault().encode(it) }
    val request = HttpRequest.newBuilder(url.resolve(path)).timeout(options.timeout)
      .method(method, json?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
      .header("Content-Type", "application/json")
      .apply { headers.forEach { (name, value) -> header(name, value) } }
      .build()
    val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) throw ErrorHttpResponseException(response.statusCode(), response.body())
    return callback.handle(response.body(), responseClass) to response.statusCode()
  }
}
