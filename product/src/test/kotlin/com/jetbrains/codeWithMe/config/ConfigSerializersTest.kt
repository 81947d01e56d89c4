package com.jetbrains.codeWithMe.config

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConfigSerializersTest {
  @Test
  fun configDataRoundTripsThroughTheCompanionSerializers() {
    assertSame(ConfigDataCompanion.serializer(), ConfigDataCompanion.serializer())
    val data = ConfigData(listOf(ConfigEntry("e", listOf(ConfigItem("k", "v"))), ConfigEntry("empty")))
    val json = Json.encodeToString(ConfigDataCompanion.serializer(), data)
    assertEquals(data, Json.decodeFromString(ConfigDataCompanion.serializer(), json))
    assertEquals(ConfigItem("k", "v"), Json.decodeFromString(ConfigItemCompanion.serializer(), """{"value":"v","key":"k"}"""))
  }

  @Test
  fun requiredFieldsMustBePresent() {
    assertEquals(ConfigEntry("e"), Json.decodeFromString(ConfigEntryCompanion.serializer(), """{"name":"e"}"""))
    assertThrows<SerializationException> { Json.decodeFromString(ConfigEntryCompanion.serializer(), """{"items":[]}""") }
    assertThrows<SerializationException> { Json.decodeFromString(ConfigItemCompanion.serializer(), """{"key":"k"}""") }
    assertThrows<SerializationException> { Json.decodeFromString(ConfigDataCompanion.serializer(), "{}") }
  }
}
