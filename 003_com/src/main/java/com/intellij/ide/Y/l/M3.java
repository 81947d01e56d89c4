package com.intellij.ide.Y.l;

/**
 * The state of the licensing owner of the plugin-change listener.
 */
public enum M3 {
  STARTING,
  READY
}
