package com.intellij.ide.dialog;

import com.intellij.ide.consent.ConsentHost;

import javax.swing.JPanel;

/**
 * The buttons at the foot of a consent host's page.
 */
public class ButtonPanel extends JPanel {
  private final ConsentHost host;

  public ButtonPanel(ConsentHost host, long key) {
    this.host = host;
  }
}
