package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * One key/value setting of a configuration entry.
 */
@Serializable(with = ConfigItemSerializer::class)
data class ConfigItem(val key: String, val value: String)

/**
 * Hand-written serializer of ConfigItem: an object with the required fields "key" and "value".
 */
object ConfigItemSerializer : KSerializer<ConfigItem> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.jetbrains.codeWithMe.config.ConfigItem") {
    element<String>("key")
    element<String>("value")
  }

  override fun serialize(encoder: Encoder, value: ConfigItem) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.key)
      encodeStringElement(descriptor, 1, value.value)
    }
  }

  override fun deserialize(decoder: Decoder): ConfigItem = decoder.decodeStructure(descriptor) {
    var key: String? = null
    var value: String? = null
    while (true) {
      when (val index = decodeElementIndex(descriptor)) {
        0 -> key = decodeStringElement(descriptor, 0)
        1 -> value = decodeStringElement(descriptor, 1)
        CompositeDecoder.DECODE_DONE -> break
        else -> throw SerializationException("Unexpected index $index in ${descriptor.serialName}")
      }
    }
    ConfigItem(key ?: throw missingField("key"), value ?: throw missingField("value"))
  }

  private fun missingField(name: String) =
    SerializationException("Field '$name' is required for type ${descriptor.serialName}")
}
