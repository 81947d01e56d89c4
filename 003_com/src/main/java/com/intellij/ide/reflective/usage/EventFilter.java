package com.intellij.ide.reflective.usage;

/**
 * Which events of a kind are reported.
 */
public class EventFilter {
}
