package com.jetbrains.codeWithMe.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

@Serializable
enum class TransportKind { TCP, QUIC, TURN }

@Serializable
data class StringValue(val value: String)

@Serializable
data class SessionConnectedData(val serverId: String, val serverToken: String, val transport: TransportKind, val connectionClientId: String,
                                val clientMoniker: StringValue?, val userSubject: StringValue?)

@Serializable
data class SessionDisconnectedData(val serverId: String, val serverToken: String, val transport: TransportKind, val connectionTimeMs: Long,
                                   val disconnectReason: String, val connectionClientId: String, val clientMoniker: StringValue?,
                                   val userSubject: StringValue?)

@Serializable
data class LegacySessionConnectedData(val transport: TransportKind, val connectionClientId: String)

@Serializable
data class LegacySessionDisconnectedData(val transport: TransportKind, val connectionTimeMs: Long, val disconnectReason: String,
                                         val connectionClientId: String)

@Serializable
data class SessionRequestBody(val sessionId: String)

@Serializable
data class RegisterClientData(val serverId: String, val serverToken: String)

@Serializable
data class OneTimeTokenResponse(val token: String)

@Serializable
data class HandshakeRequestBody(val clientVersion: String)

@Serializable
data class HandshakeResponse(val serverVersion: String)

/** The JSON forms of the lobby's messages. */
class Serializers private constructor(private val json: Json) {
  @Suppress("UNCHECKED_CAST")
  fun encode(value: Any): String = json.encodeToString(serializer(value.javaClass) as KSerializer<Any>, value)

  fun decode(text: String, type: KClass<*>): Any? = json.decodeFromString(serializer(type.java), text)

  companion object {
    private val default = Serializers(Json { ignoreUnknownKeys = true })

    @JvmStatic
    fun getDefault(): Serializers = default
  }
}
