package com.intellij.ide.reflective.usage;

/**
 * A child of a logger, reported for one frame of work.
 */
public class FrameContext {
  final EventLogger parent;

  FrameContext(int keyHigh, EventLogger parent, char keyMid, char keyLow) {
    this.parent = parent;
  }
}
