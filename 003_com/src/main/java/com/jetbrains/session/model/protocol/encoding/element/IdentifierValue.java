package com.jetbrains.session.model.protocol.encoding.element;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * A DER object identifier, such as an algorithm's.
 */
public class IdentifierValue extends ASN1ObjectIdentifier implements Primitive {
  public IdentifierValue(String identifier) {
    super(identifier);
  }
}
