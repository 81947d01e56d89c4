// Stand-in for the IDE host's application icon: a named icon of the requested size.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return size;
      }

      @Override
      public int getIconHeight() {
        return size;
      }
    };
  }
}
