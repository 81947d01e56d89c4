package com.jetbrains.session.model.protocol.encoding.element;

/**
 * Anything that can be appended to an {@link ElementVector}: a primitive element, or an
 * {@link Encodable} that builds one.
 */
public interface ElementValue {
}
