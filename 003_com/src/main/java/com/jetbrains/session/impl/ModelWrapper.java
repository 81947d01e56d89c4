/*
 * Wraps one primitive value and, when asked for a handler, returns that stored value itself, read
 * reflectively through a field resolved from a constant and the caller's key.
 */
package com.jetbrains.session.impl;

import com.jetbrains.codeWithMe.model.MemberResolver;
import com.jetbrains.session.model.protocol.encoding.element.Encodable;
import com.jetbrains.session.model.protocol.encoding.element.Primitive;
import com.jetbrains.session.model.protocol.encoding.element.PrimitiveValue;

public class ModelWrapper extends Encodable {
  private PrimitiveValue target;

  @Override
  public Primitive createHandler(long key) {
    try {
      return (PrimitiveValue) MemberResolver.fieldOf(8452653223115178793L, key).get(this);
    } catch (Throwable t) {
      // Any failure, checked or not, escapes unchanged without being declared.
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
