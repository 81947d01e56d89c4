package com.jetbrains.session.model.protocol.encoding.element

import java.math.BigInteger
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1Sequence
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ElementVectorTest {
  /** An algorithm identifier: SEQUENCE { OID }, built when it is appended. */
  private class Algorithm(private val oid: String) : Encodable() {
    var builtWith = -1L

    override fun createHandler(key: Long): Primitive {
      builtWith = key
      val vector = ElementVector(1, 0, 0.toChar(), 0.toChar())
      vector.add(0, 0.toChar(), 0.toChar(), IdentifierValue(oid))
      return Sequence(key, vector)
    }
  }

  @Test
  fun sequenceOfElementsAndStructuresParsesBackWithBouncyCastle() {
    val algorithm = Algorithm("2.16.840.1.101.3.4.2.1")
    val vector = ElementVector(3, 0, 0.toChar(), 0.toChar())
    vector.add(0x1234, 0x5678.toChar(), 0x9abc.toChar(), IntegerElement(BigInteger.valueOf(65537), 1L))
    vector.add(0x1234, 0x5678.toChar(), 0x9abc.toChar(), algorithm)
    vector.add(0x1234, 0x5678.toChar(), 0x9abc.toChar(), BytesElement(byteArrayOf(1, 2, 3), 1L))

    val parsed = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(Sequence(1L, vector).encoded))

    assertEquals(3, parsed.size())
    assertEquals(BigInteger.valueOf(65537), ASN1Integer.getInstance(parsed.getObjectAt(0)).value)
    val inner = ASN1Sequence.getInstance(parsed.getObjectAt(1))
    assertEquals("2.16.840.1.101.3.4.2.1", ASN1ObjectIdentifier.getInstance(inner.getObjectAt(0)).id)
    assertArrayEquals(byteArrayOf(1, 2, 3), ASN1OctetString.getInstance(parsed.getObjectAt(2)).octets)
    // the structure is built with the key the add call carries, put back together from its three parts
    assertEquals(0x123456789abcL, algorithm.builtWith)
  }
}
