package com.intellij.ide.settings.panel;

import com.intellij.ide.dialog.model.SessionModel;
import javax.swing.JPanel;

/**
 * The options card of a remote-session page.
 */
class OptionsPanel extends JPanel {
  private final RemoteSessionPanel owner;
  private final SessionModel model;

  OptionsPanel(long key, RemoteSessionPanel owner, SessionModel model) {
    this.owner = owner;
    this.model = model;
  }
}
