// Stand-in for the IDE host's popup: it can be cancelled.
package com.intellij.openapi.ui.popup;

public interface JBPopup {
  void cancel();

  boolean isVisible();
}
