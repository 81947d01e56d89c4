package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an enum constant as its name; reading a name that none of [values] has yields [default]
 * instead of failing, so data written by a newer version still reads.
 */
open class EnumSerializer<E : Enum<E>>(private val values: Array<E>, private val default: E) : KSerializer<E> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor(default.declaringJavaClass.name, PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: E) {
    encoder.encodeString(value.name)
  }

  override fun deserialize(decoder: Decoder): E {
    val name = decoder.decodeString()
    return values.firstOrNull { it.name == name } ?: default
  }
}
