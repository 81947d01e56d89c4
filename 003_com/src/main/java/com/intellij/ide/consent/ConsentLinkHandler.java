package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/**
 * Switches the login page's cards when its state allows.
 */
final class ConsentLinkHandler implements DeferredTask {
  final ConsentPanel panel;
  final CardLayout layout;
  final JPanel cards;

  ConsentLinkHandler(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void runPending(boolean asked, long key) {
    layout.next(cards);
  }
}
