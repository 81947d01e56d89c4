package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A whole configuration: its entries in order.
 */
@Serializable(with = ConfigDataSerializer::class)
data class ConfigData(val entries: List<ConfigEntry>)

/**
 * Hand-written serializer of ConfigData: an object whose required field "entries" lists the
 * entries.
 */
object ConfigDataSerializer : KSerializer<ConfigData> {
  private val entriesSerializer = ListSerializer(ConfigEntrySerializer)

  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.jetbrains.codeWithMe.config.ConfigData") {
    element("entries", entriesSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: ConfigData) {
    encoder.encodeStructure(descriptor) {
      encodeSerializableElement(descriptor, 0, entriesSerializer, value.entries)
    }
  }

  override fun deserialize(decoder: Decoder): ConfigData = decoder.decodeStructure(descriptor) {
    var entries: List<ConfigEntry>? = null
    while (true) {
      when (val index = decodeElementIndex(descriptor)) {
        0 -> entries = decodeSerializableElement(descriptor, 0, entriesSerializer)
        CompositeDecoder.DECODE_DONE -> break
        else -> throw SerializationException("Unexpected index $index in ${descriptor.serialName}")
      }
    }
    ConfigData(entries ?: throw SerializationException("Field 'entries' is required for type ${descriptor.serialName}"))
  }
}
