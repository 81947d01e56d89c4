package com.intellij.ide.reflective.usage;

/**
 * A command an event reports.
 */
public class Command {
}
