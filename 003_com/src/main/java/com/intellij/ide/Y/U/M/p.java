package com.intellij.ide.Y.U.M;

/**
 * A step view that updates itself when shown.
 */
public abstract class p extends b {
  public abstract void update(int keyHigh, boolean shown, char keyMid, char keyLow);
}
