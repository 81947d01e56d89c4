package com.jetbrains.session.model.protocol.encoding.element;

import org.bouncycastle.asn1.DERSequence;

/**
 * A DER sequence of the vector's elements.
 */
public class Sequence extends DERSequence implements Primitive {
  public Sequence(long key, ElementVector elements) {
    super(elements);
  }
}
