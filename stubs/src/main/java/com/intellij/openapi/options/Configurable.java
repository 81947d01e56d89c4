// Stand-in for the IDE host's named settings page and its optional parts.
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  default String getDisplayName() { return getClass().getSimpleName(); }

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    default void showProject(boolean hasProject) {}
  }

  /** A configurable with a component above its content. */
  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    Component getCenterComponent(TopComponentController controller);
  }

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll {}

  interface NoMargin {}

  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
