package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A downloadable artifact (a client, a JRE, a plugin), known by its URL.
 */
@Serializable(with = ArtifactSerializer::class)
data class Artifact(val url: String)

/**
 * Writes an artifact as its bare URL string.
 */
object ArtifactSerializer : KSerializer<Artifact> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.config.Artifact", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: Artifact) {
    encoder.encodeString(value.url)
  }

  override fun deserialize(decoder: Decoder): Artifact = Artifact(decoder.decodeString())
}
