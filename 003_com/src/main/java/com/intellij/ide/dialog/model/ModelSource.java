package com.intellij.ide.dialog.model;

import com.intellij.ide.dialog.ExecutorProvider;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * An observable store of typed values: a listener gets the current value, then every change.
 */
public interface ModelSource {
  ExecutorProvider getInstance(int keyHigh, char keyMid, char keyLow);

  Subscription addListener(int keyHigh, char keyMid, char keyLow, ListenerKey listenerKey, Consumer consumer);

  Subscription subscribeBoth(long key, ListenerKey first, ListenerKey second, Consumer consumer);

  void fireEvent(int keyHigh, ListenerKey listenerKey, char keyMid, char keyLow, Object value);

  Object queryValue(int keyHigh, ListenerKey listenerKey, char keyMid, char keyLow);

  Subscription addMappedListener(ListenerKey target, int keyHigh, char keyMid, ListenerKey source, Function mapper, char keyLow);

  Subscription addCombinedListener(ListenerKey target, long key, ListenerKey first, ListenerKey second, BiFunction combiner);
}
