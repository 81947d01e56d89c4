package com.intellij.ide.Y.l;

import com.intellij.notification.NotificationAction;

/**
 * An action of a licensing notice; it becomes a notification action.
 */
public interface K {
  NotificationAction Y(long key);
}
