package com.intellij.ide.Y.U;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.Y.l.K;
import com.intellij.notification.NotificationAction;

/**
 * An action of a licensing notice: its label, and the link it opens.
 */
public final class C implements K {
  private final String label;
  private final String value;

  public C(String label, String value) {
    this.label = label;
    this.value = value;
  }

  @Override
  public NotificationAction Y(long key) {
    return NotificationAction.createSimple(label, () -> BrowserUtil.browse(value));
  }
}
