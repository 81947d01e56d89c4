package com.intellij.ide.dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens and closes the subscription details when their link is clicked.
 */
class ActionDetail implements HyperlinkListener {
  private final SubscriptionPanel panel;
  private final AtomicBoolean expanded;
  private final JEditorPane details;

  ActionDetail(SubscriptionPanel panel, AtomicBoolean expanded, JEditorPane details) {
    this.panel = panel;
    this.expanded = expanded;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      details.setVisible(!expanded.get());
      expanded.set(!expanded.get());
    }
  }
}
