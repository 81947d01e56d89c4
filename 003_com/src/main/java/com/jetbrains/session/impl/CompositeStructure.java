package com.jetbrains.session.impl;

/**
 * Marks an encoder that builds a sequence of several elements.
 */
public interface CompositeStructure {
}
