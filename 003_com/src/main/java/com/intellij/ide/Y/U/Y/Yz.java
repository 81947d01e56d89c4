package com.intellij.ide.Y.U.Y;

import com.intellij.ide.Y.U.Yx;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A step model of the licensing dialog: its kind, its properties, and subscriptions to their changes.
 */
public interface Yz {
  Yx Y(int high, char mid, char low);

  void Y(int high, l entry, char mid, char low, Object value);

  Object Y(int high, l entry, char mid, char low);

  w Y(l entry, int high, char mid, l entry2, Function function, char low);

  w Y(l entry, long key, l entry2, l entry3, BiFunction biFunction);

  w Y(int high, char mid, char low, l entry, Consumer consumer);

  w Y(long key, l entry, l entry2, Consumer consumer);
}
