package com.intellij.ide.Y.U.Y;

/**
 * A subscription to a step model's property; closing it stops the notifications.
 */
public interface w extends AutoCloseable {
  @Override
  void close();
}
