package com.intellij.ide.settings.panel;

import com.intellij.ide.settings.ui.Listener;

/**
 * Builds the description of a confirmation page's project.
 */
class DescriptionComponent {
  private final Listener owner;

  DescriptionComponent(Listener owner, long key) {
    this.owner = owner;
  }
}
