package com.intellij.ide.dialog.model;

/**
 * A value stored in a {@link ModelSource}, null included.
 */
final class ValueHolder<T> {
  private final T value;

  @SuppressWarnings("unchecked")
  ValueHolder(Object value) {
    this.value = (T) value;
  }

  T getValue() {
    return value;
  }
}
