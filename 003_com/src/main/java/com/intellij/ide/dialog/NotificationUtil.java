package com.intellij.ide.dialog;

/**
 * The switches the subscription panel branches on; each reads the value that takes the panel's full path.
 */
final class NotificationUtil {
  private NotificationUtil() {
  }

  static boolean isDisabled() {
    return true;
  }

  static boolean isEnabled() {
    return true;
  }
}
