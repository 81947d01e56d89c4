package com.jetbrains.session.model.protocol.encoding.element;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * An encoded element; the concrete ones are the ASN.1 primitives of BouncyCastle.
 */
public interface Primitive extends ElementValue, ASN1Encodable {
}
