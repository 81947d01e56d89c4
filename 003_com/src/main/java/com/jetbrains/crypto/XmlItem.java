package com.jetbrains.crypto;

import java.lang.reflect.Method;

/**
 * A property of a bound class: its element name, type and accessors.
 */
public class XmlItem {
  private final String name;
  private final Class<?> type;
  private final Method getter;
  private final Method setter;

  public XmlItem(String name, Class<?> type, Method getter, Method setter) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }
}
