package com.intellij.ide.Y.U.M;

import javax.swing.JComponent;

/**
 * The view of one step of the licensing dialog, and the flags the pages branch on (set, so that views are shown).
 */
public abstract class b extends JComponent {
  private static int[] flags = new int[0];

  public static int[] Y() {
    return flags;
  }
}
