package com.intellij.ide.session;

/**
 * Tells whether a JSON field name or value is the one looked for.
 */
@FunctionalInterface
public interface JsonCallback {
  boolean matches(String text);
}
