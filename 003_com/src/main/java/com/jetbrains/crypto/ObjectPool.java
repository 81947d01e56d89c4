package com.jetbrains.crypto;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Supplier;

/**
 * Lends objects that are expensive to make, keeping at most size of them for reuse.
 */
public class ObjectPool<T> {
  private final int size;
  private final Supplier<? extends T> source;
  private final Deque<T> idle = new ArrayDeque<>();

  public ObjectPool(int size, int keyHigh, char keyMid, Supplier<? extends T> source, char keyLow) {
    this.size = size;
    this.source = source;
  }

  public PoolEntry<T> borrow(int keyHigh, char keyMid, char keyLow) {
    T value;
    synchronized (idle) {
      value = idle.poll();
    }
    return new PoolEntry<>(this, value != null ? value : source.get());
  }

  void giveBack(T value) {
    synchronized (idle) {
      if (idle.size() < size) {
        idle.push(value);
      }
    }
  }
}
