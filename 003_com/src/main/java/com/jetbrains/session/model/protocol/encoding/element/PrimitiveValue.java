package com.jetbrains.session.model.protocol.encoding.element;

/**
 * A primitive held as the value of a choice.
 */
public interface PrimitiveValue extends Primitive {
}
