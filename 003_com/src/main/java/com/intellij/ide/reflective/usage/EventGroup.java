package com.intellij.ide.reflective.usage;

/**
 * A group of usage events.
 */
public class EventGroup {
}
