// Stand-in for the IDE host's list group header: a caption over an optional line.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GroupHeaderSeparator extends JPanel {
  private final JLabel label = new JLabel();
  private boolean hideLine;

  public GroupHeaderSeparator(Insets insets) {
    super(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
    add(label, BorderLayout.CENTER);
  }

  public void setCaption(String caption) {
    label.setText(caption);
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
  }

  public void setCaptionCentered(boolean centered) {
    label.setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING);
  }
}
