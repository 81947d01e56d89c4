// Stand-in for the host's usage-statistics event without data: logging it records nothing here.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.internal.statistic.eventLog.EventLogGroup;

public class EventId {
  private final EventLogGroup group;
  private final String eventId;

  public EventId(EventLogGroup group, String eventId) {
    this.group = group;
    this.eventId = eventId;
  }

  public String getEventId() {
    return eventId;
  }

  public void log() {
  }
}
