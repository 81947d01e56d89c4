package com.jetbrains.crypto;

/**
 * An object lent by an {@link ObjectPool}, until it is released.
 */
public class PoolEntry<T> {
  private final ObjectPool<T> pool;
  private final T value;

  PoolEntry(ObjectPool<T> pool, T value) {
    this.pool = pool;
    this.value = value;
  }

  public T get(long key) {
    return value;
  }

  public void release(long key) {
    pool.giveBack(value);
  }
}
