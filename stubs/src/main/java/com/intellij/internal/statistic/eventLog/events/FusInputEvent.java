// Stand-in for the host's usage-statistics view of an input event.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;

public class FusInputEvent {
  private final InputEvent inputEvent;
  private final String place;

  public FusInputEvent(InputEvent inputEvent, String place) {
    this.inputEvent = inputEvent;
    this.place = place;
  }

  public static FusInputEvent from(AWTEvent event) {
    return event instanceof InputEvent ? new FusInputEvent((InputEvent) event, null) : null;
  }
}
