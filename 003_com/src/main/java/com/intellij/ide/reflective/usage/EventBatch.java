package com.intellij.ide.reflective.usage;

/**
 * Events reported together.
 */
public class EventBatch {
}
