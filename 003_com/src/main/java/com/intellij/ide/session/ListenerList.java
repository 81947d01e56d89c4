package com.intellij.ide.session;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of a state holder, safe to change while they are told.
 */
public class ListenerList<T> implements Iterable<T> {
  private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

  public void add(T listener) {
    listeners.add(listener);
  }

  public void remove(T listener) {
    listeners.remove(listener);
  }

  @Override
  public Iterator<T> iterator() {
    return listeners.iterator();
  }
}
