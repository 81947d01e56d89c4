package com.intellij.ide.dialog.session.model;

/**
 * A settings item that loads its data from the remote side.
 */
public interface SettingsItem {
  void loadItems();
}
