// Stand-in for the host's usage-statistics event with data pairs: logging it records nothing here.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class VarargEventId {
  public void log(List<?> pairs) {
  }
}
