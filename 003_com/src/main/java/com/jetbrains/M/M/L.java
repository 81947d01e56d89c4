package com.jetbrains.M.M;

/**
 * A value holder a lambda can set.
 */
public final class L<T> {
  private volatile T value;

  public L(long key, T value) {
    this.value = value;
  }

  public T Y(long key) {
    return value;
  }

  public void Y(T value, long key) {
    this.value = value;
  }
}
