package com.intellij.ide.Y.U.M;

/**
 * A page that asks its model to refresh.
 */
public interface Y {
  void Y_4(long key);
}
