// Stand-in for the IDE host's popup listener.
package com.intellij.openapi.ui.popup;

public interface JBPopupListener {
  default void onClosed() {}
}
