package com.intellij.ide.reflective.usage;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/**
 * The event a logger is reporting for: the client, its group, the text and the input event.
 */
public class SessionContext {
  final EventLogger logger;
  final ClientHandle handle;
  final EventGroup group;
  final String text;
  final FusInputEvent event;

  SessionContext(EventLogger logger, long key, ClientHandle handle, EventGroup group, String text, FusInputEvent event) {
    this.logger = logger;
    this.handle = handle;
    this.group = group;
    this.text = text;
    this.event = event;
  }
}
