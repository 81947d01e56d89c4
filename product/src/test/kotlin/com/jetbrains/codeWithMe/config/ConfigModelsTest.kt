package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConfigModelsTest {
  private val product = ProductInfo("XY", "261.1", clientId = "client-1", clientUrl = "https://example.org/client",
                                    jreId = null, plugins = setOf(Tag("p1")), modules = listOf(Item("m1")))

  @Test
  fun configModelsRoundTripThroughJson() {
    val launch = LaunchConfig("XY", "1.0", compatibleClientUrl = "https://example.org/c", clientId = "c",
                              compatibleJreUrl = null, jreId = null, jvm = JvmInfo(listOf("-Xmx1g")),
                              artifacts = listOf(Artifact("https://example.org/a.zip")),
                              extras = Extras(mapOf("k" to "v")), tags = setOf(Tag("t")))
    val info = ConnectionInfo("n", uri = URI("https://example.org/x"), docUri = URI("https://example.org/doc"),
                              owner = Owner("o"), tags = emptySet(), items = listOf(Item("i")))
    val connection = ConnectionConfig("n", "l", Mode.Relay, source = Artifact("s"), target = Artifact("t"),
                                      entries = listOf(Artifact("e")), properties = Extras(mapOf("a" to "b")))

    assertEquals(product, Json.decodeFromString<ProductInfo>(Json.encodeToString(product)))
    assertEquals(launch, Json.decodeFromString<LaunchConfig>(Json.encodeToString(launch)))
    assertEquals(info, Json.decodeFromString<ConnectionInfo>(Json.encodeToString(info)))
    val json = Json.encodeToString(connection)
    assertEquals(connection, Json.decodeFromString<ConnectionConfig>(json))
    // artifacts are written as their bare URL
    assertEquals("s", Json.parseToJsonElement(json).jsonObject["source"]!!.jsonPrimitive.content)
  }

  @Test
  fun deprecatedIdsAreStillReadAndWritten() {
    val json = Json.parseToJsonElement(Json.encodeToString(product)).jsonObject
    assertEquals("client-1", json["clientId"]!!.jsonPrimitive.content)
    // the deprecated ids, and nullable fields without a default, must be present in the input
    assertThrows<SerializationException> {
      Json.decodeFromString<ProductInfo>("""{"productCode":"XY","buildNumber":"1","clientUrl":null,"jreId":null,"plugins":[]}""")
    }
    assertThrows<SerializationException> {
      Json.decodeFromString<ProductInfo>("""{"productCode":"XY","buildNumber":"1","clientId":"c","clientUrl":null,"plugins":[]}""")
    }
  }

  @Test
  fun invalidValuesFail() {
    assertThrows<IllegalArgumentException> {
      Json.decodeFromString<ConnectionInfo>("""{"name":"n","uri":"not a uri","docUri":"d","tags":[],"items":[]}""")
    }
    assertThrows<SerializationException> {
      Json.decodeFromString<ConnectionConfig>("""{"name":"n","label":"l","mode":"Other","source":"s","target":"t"}""")
    }
  }

  @Test
  fun unknownEnumNameReadsAsUnknown() {
    assertEquals(EnumValue.Unknown, Json.decodeFromString<EnumValue>("\"Later\""))
    assertEquals(EnumValue.Disabled, Json.decodeFromString(UnknownDefaultEnumSerializer(), "\"Disabled\""))
    assertEquals("\"Enabled\"", Json.encodeToString(EnumValue.Enabled))
  }
}
