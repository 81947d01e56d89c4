package com.intellij.ide.remote.consent;

/**
 * Told when a consent state changes.
 */
public interface StateListener {
  void stateChanged(BaseStateHolder holder, long key);
}
