package com.intellij.ide.coroutines;

/**
 * A licence source: what it works in, and a reset when another source takes over.
 */
public interface Handle<T> {
  T getContext();

  void reset(long key, Object state);
}
