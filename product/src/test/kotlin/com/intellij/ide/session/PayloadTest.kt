package com.intellij.ide.session

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PayloadTest {
  @Test
  fun claimsAreReadByNameAndType() {
    val payload = Payload.parse(0L, """{"sub":"42","exp":3600,"aud":["a","b"],"ext":{"sub":"inner"},"name":"Ann"}""")
    assertEquals("42", payload.get(0L, Accessor.of("sub", String::class.java)))
    assertEquals(3600, payload.get(0L, Accessor.of("exp", Number::class.java))!!.toInt())
    assertEquals("Ann", payload.get(0L, Accessor.of("name", String::class.java)))
    // nested values are not claims, and a claim of another type reads as absent
    assertNull(payload.get(0L, Accessor.of("aud", String::class.java)))
    assertNull(payload.get(0L, Accessor.of("exp", String::class.java)))
    assertNull(payload.get(0L, Accessor.of("email", String::class.java)))
  }

  @Test
  fun aPayloadThatIsNoObjectIsRefused() {
    assertThrows<JsonFailure> { Payload.parse(0L, """["sub"]""") }
  }
}
