package com.intellij.ide.session;

/**
 * Receives what {@link JsonReflectiveReader} walks through; each path is the name of the field
 * the value belongs to, null at the top and inside arrays. Returning false stops the walk (or, for
 * an object start, skips the object).
 */
public interface JsonVisitor {
  boolean invokeProperty(String path, int keyHigh, char keyMid, String value, char keyLow);

  /** An array starts. */
  boolean acquire(String path, long key);

  /** An array ends. */
  boolean release(String path, long key);

  /** An object starts; false skips it. */
  boolean isAvailable(int keyHigh, char keyMid, char keyLow, String path);

  /** An object ends. */
  boolean reset(String path, long key);
}
