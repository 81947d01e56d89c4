package com.intellij.ide.reflective.usage;

/**
 * The group of controls an event comes from.
 */
public class EventGroup {
}
