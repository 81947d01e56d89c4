package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * An enumerated setting; a name this build does not know reads as Unknown.
 */
@Serializable(with = UnknownDefaultEnumSerializer::class)
enum class EnumValue {
  Enabled,
  Disabled,
  Unknown
}
