package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that forces a repaint of the wrapped dialog whenever its window is activated.
 */
class DialogActivationRepainter extends WindowAdapter {
  final DialogWrapper dialog;

  /**
   * The dialog must already have a root pane; windowActivated dereferences it without a null
   * check.
   */
  DialogActivationRepainter(final DialogWrapper dialog) {
    this.dialog = dialog;
  }

  // Repaints the dialog's root pane each time its window becomes active.
  @Override
  public void windowActivated(WindowEvent e) {
    dialog.getRootPane().repaint();
  }
}
