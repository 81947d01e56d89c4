package com.intellij.ide.Y.U;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/**
 * A licensing notification balloon.
 */
public final class Yn extends Notification {
  public Yn(int keyHigh, char keyMid, String title, String content, NotificationType type, char keyLow) {
    super("Licensing", title, content, type);
  }
}
