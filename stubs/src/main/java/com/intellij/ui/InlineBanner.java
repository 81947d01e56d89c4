// Stand-in for the IDE host's inline banner: a message with its status, actions and a close button.
package com.intellij.ui;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InlineBanner extends JPanel {
  private final EditorNotificationPanel.Status status;
  private final JButton closeButton = new JButton("x");
  private Runnable closeAction;

  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new FlowLayout(FlowLayout.LEADING));
    this.status = status;
    add(new JLabel(message));
    closeButton.addActionListener(e -> {
      if (closeAction != null) closeAction.run();
    });
    add(closeButton);
  }

  public InlineBanner addAction(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    add(button, getComponentCount() - 1);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean visible) {
    closeButton.setVisible(visible);
    return this;
  }
}
