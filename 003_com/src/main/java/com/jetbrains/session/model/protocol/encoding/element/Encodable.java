package com.jetbrains.session.model.protocol.encoding.element;

/**
 * A structure that encodes itself as one primitive element.
 */
public abstract class Encodable implements ElementValue {
  public abstract Primitive createHandler(long key);
}
