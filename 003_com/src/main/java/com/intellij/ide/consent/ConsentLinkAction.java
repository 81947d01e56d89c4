package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

/**
 * Enables the login page's link while its state allows.
 */
final class ConsentLinkAction {
  final ConsentPanel panel;
  final ActionLink link;

  ConsentLinkAction(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }
}
