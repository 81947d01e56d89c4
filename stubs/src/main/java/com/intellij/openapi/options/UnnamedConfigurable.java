// Stand-in for the IDE host's settings page contract: its component, modified state, apply and reset.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  default JComponent createComponent() { return null; }

  default boolean isModified() { return false; }

  default void apply() throws ConfigurationException {}

  default void reset() {}

  default void disposeUIResources() {}
}
