package com.intellij.ide.dialog;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * One cell of the product list, made by its renderer.
 */
class PluginSectionPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  PluginSectionPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
