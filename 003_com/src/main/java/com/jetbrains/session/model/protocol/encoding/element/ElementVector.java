package com.jetbrains.session.model.protocol.encoding.element;

import org.bouncycastle.asn1.ASN1EncodableVector;

/**
 * The elements of a sequence, in order.
 */
public class ElementVector extends ASN1EncodableVector {
  public ElementVector(int capacity, int keyHigh, char keyMid, char keyLow) {
    super(capacity);
  }

  /**
   * Appends a primitive as it is, and an encodable structure as the primitive it builds.
   */
  public void add(int keyHigh, char keyMid, char keyLow, ElementValue value) {
    long key = (long) keyHigh << 32 | (long) keyMid << 16 | keyLow;
    add(value instanceof Encodable ? ((Encodable) value).createHandler(key) : (Primitive) value);
  }
}
