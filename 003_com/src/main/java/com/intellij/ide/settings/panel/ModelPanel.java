package com.intellij.ide.settings.panel;

import com.intellij.ide.dialog.model.ModelSource;
import javax.swing.JPanel;

/**
 * A settings page over a model: it builds its panels once, on request.
 */
abstract class ModelPanel<T extends ModelSource> extends JPanel {
  protected final T model;

  @SuppressWarnings("unchecked")
  ModelPanel(ModelSource model, long key) {
    this.model = (T) model;
  }

  abstract void initPanels(long key);

  int getRowCount(long key) {
    return 0;
  }
}
