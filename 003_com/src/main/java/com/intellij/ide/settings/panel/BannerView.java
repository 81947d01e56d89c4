package com.intellij.ide.settings.panel;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/**
 * The banner a settings page shows its error or information in.
 */
class BannerView extends InlineBanner {
  private final BannerPanel<?> panel;

  BannerView(BannerPanel<?> panel, String message, EditorNotificationPanel.Status status) {
    super(message, status);
    this.panel = panel;
  }
}
