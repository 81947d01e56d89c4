// Stand-in for the host's usage-statistics event field: a named value slot.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
  public abstract String getName();
}
