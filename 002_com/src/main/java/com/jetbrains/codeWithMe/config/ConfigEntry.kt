package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * A named group of settings.
 */
@Serializable(with = ConfigEntrySerializer::class)
data class ConfigEntry(val name: String, val items: List<ConfigItem> = emptyList())

/**
 * Hand-written serializer of ConfigEntry: "name" is required, "items" may be left out and then
 * reads as empty.
 */
object ConfigEntrySerializer : KSerializer<ConfigEntry> {
  private val itemsSerializer = ListSerializer(ConfigItemSerializer)

  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.jetbrains.codeWithMe.config.ConfigEntry") {
    element<String>("name")
    element("items", itemsSerializer.descriptor, isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: ConfigEntry) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.name)
      encodeSerializableElement(descriptor, 1, itemsSerializer, value.items)
    }
  }

  override fun deserialize(decoder: Decoder): ConfigEntry = decoder.decodeStructure(descriptor) {
    var name: String? = null
    var items: List<ConfigItem> = emptyList()
    while (true) {
      when (val index = decodeElementIndex(descriptor)) {
        0 -> name = decodeStringElement(descriptor, 0)
        1 -> items = decodeSerializableElement(descriptor, 1, itemsSerializer)
        CompositeDecoder.DECODE_DONE -> break
        else -> throw SerializationException("Unexpected index $index in ${descriptor.serialName}")
      }
    }
    ConfigEntry(name ?: throw SerializationException("Field 'name' is required for type ${descriptor.serialName}"), items)
  }
}
