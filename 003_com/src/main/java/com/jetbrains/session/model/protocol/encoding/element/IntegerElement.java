package com.jetbrains.session.model.protocol.encoding.element;

import org.bouncycastle.asn1.ASN1Integer;

import java.math.BigInteger;

/**
 * A DER integer.
 */
public class IntegerElement extends ASN1Integer implements Primitive {
  public IntegerElement(BigInteger value, long key) {
    super(value);
  }
}
