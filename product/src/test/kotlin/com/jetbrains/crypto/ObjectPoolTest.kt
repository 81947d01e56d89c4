package com.jetbrains.crypto

import javax.xml.parsers.DocumentBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.xml.sax.InputSource

class ObjectPoolTest {
  @Test
  fun lentBuildersParseAndAreReusedUpToThePoolSize() {
    val pool = ObjectPool<DocumentBuilder>(1, 0, 0.toChar(), DocumentBuilderSource(), 0.toChar())
    val first = pool.borrow(0, 0.toChar(), 0.toChar())
    val second = pool.borrow(0, 0.toChar(), 0.toChar())
    val builder = first.get(0L)
    assertNotSame(builder, second.get(0L))
    val document = builder.parse(InputSource("<ObtainTicketResponse><responseCode>OK</responseCode></ObtainTicketResponse>".reader()))
    assertEquals("OK", document.documentElement.firstChild.textContent)

    first.release(0L)
    second.release(0L)
    // one is kept: the first given back
    assertSame(builder, pool.borrow(0, 0.toChar(), 0.toChar()).get(0L))
    assertNotSame(builder, pool.borrow(0, 0.toChar(), 0.toChar()).get(0L))
  }
}
