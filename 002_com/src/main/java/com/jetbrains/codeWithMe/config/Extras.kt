package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Free-form string properties of a configuration.
 */
@Serializable(with = ExtrasSerializer::class)
data class Extras(val values: Map<String, String>)

/**
 * Writes extras as a plain JSON object of strings.
 */
object ExtrasSerializer : KSerializer<Extras> {
  private val delegate = MapSerializer(String.serializer(), String.serializer())

  override val descriptor: SerialDescriptor = delegate.descriptor

  override fun serialize(encoder: Encoder, value: Extras) {
    encoder.encodeSerializableValue(delegate, value.values)
  }

  override fun deserialize(decoder: Decoder): Extras = Extras(decoder.decodeSerializableValue(delegate))
}
