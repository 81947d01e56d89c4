package com.jetbrains.session.model.protocol.encoding.element;

import org.bouncycastle.asn1.DEROctetString;

/**
 * A DER octet string.
 */
public class BytesElement extends DEROctetString implements Primitive {
  public BytesElement(byte[] bytes, long key) {
    super(bytes);
  }
}
