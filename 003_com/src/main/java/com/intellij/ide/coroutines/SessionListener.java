package com.intellij.ide.coroutines;

/**
 * Told when a session (re)connects.
 */
public interface SessionListener {
  void sessionChanged();
}
