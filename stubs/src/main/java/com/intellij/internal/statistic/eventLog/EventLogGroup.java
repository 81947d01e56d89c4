// Stand-in for the host's usage-statistics event group: an id, a version and its registered events.
package com.intellij.internal.statistic.eventLog;

import com.intellij.internal.statistic.eventLog.events.EventId;

public class EventLogGroup {
  private final String id;
  private final int version;

  public EventLogGroup(String id, int version) {
    this.id = id;
    this.version = version;
  }

  public String getId() {
    return id;
  }

  public int getVersion() {
    return version;
  }

  public EventId registerEvent(String eventId) {
    return new EventId(this, eventId);
  }
}
