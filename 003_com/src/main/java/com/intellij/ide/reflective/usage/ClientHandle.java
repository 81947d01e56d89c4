package com.intellij.ide.reflective.usage;

/**
 * The client an event is reported for.
 */
public class ClientHandle {
}
