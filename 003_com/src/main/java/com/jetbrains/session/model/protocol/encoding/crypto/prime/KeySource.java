package com.jetbrains.session.model.protocol.encoding.crypto.prime;

import com.jetbrains.session.model.protocol.encoding.element.ElementValue;
import com.jetbrains.session.model.protocol.encoding.element.IdentifierValue;
import com.jetbrains.session.proxy.PairedSession;

/**
 * The algorithm a key belongs to: its identifier and optional parameters. It stands where
 * {@link com.jetbrains.session.proxy.ByteArrayHandler} takes the algorithm of its payload.
 */
public class KeySource extends PairedSession {
  public KeySource(IdentifierValue algorithm, ElementValue parameters, long key) throws IllegalAccessException {
    super(algorithm, parameters, key);
  }
}
