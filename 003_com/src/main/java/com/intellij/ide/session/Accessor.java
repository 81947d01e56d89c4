package com.intellij.ide.session;

/**
 * A named, typed claim of a token payload.
 */
public class Accessor<T> {
  private final String name;
  private final Class<T> type;

  /**
   * The accessor of a whole claim set, as the account code asks for it.
   */
  @SuppressWarnings("unchecked")
  public Accessor() {
    this(null, (Class<T>) Object.class);
  }

  private Accessor(String name, Class<T> type) {
    this.name = name;
    this.type = type;
  }

  static <T> Accessor<T> of(String name, Class<T> type) {
    return new Accessor<>(name, type);
  }

  String getName() {
    return name;
  }

  T cast(Object value) {
    return type.isInstance(value) ? type.cast(value) : null;
  }
}
