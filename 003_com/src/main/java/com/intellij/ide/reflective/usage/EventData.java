package com.intellij.ide.reflective.usage;

import java.util.ArrayList;
import java.util.List;

/**
 * The data pairs of one usage-statistics event, built field by field.
 */
public class EventData {
  private final List<Object[]> pairs = new ArrayList<>();

  public EventData add(Object field, long key, Object value) {
    pairs.add(new Object[]{field, value});
    return this;
  }

  public List<Object[]> build(long key) {
    return new ArrayList<>(pairs);
  }
}
