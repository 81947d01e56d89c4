package com.intellij.ide.coroutines;

/**
 * A channel a presenter opens to a client session.
 */
public interface Channel {
}
