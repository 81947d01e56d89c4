package com.intellij.ide.dialog.session.model;

import javax.swing.Icon;

/**
 * A link a settings item publishes: its label, icon and text.
 */
public class LinkItem {
  private final String label;
  private final Icon icon;
  private final String text;

  public LinkItem(String label, long key, Icon icon, String text) {
    this.label = label;
    this.icon = icon;
    this.text = text;
  }
}
