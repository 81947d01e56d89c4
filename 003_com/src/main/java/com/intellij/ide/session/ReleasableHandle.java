package com.intellij.ide.session;

/**
 * A licence source that holds something (a ticket, a lock) to give back when another takes over.
 */
public interface ReleasableHandle {
  void release(long key);
}
