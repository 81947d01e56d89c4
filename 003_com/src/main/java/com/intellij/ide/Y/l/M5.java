package com.intellij.ide.Y.l;

/**
 * The licensing owner of the plugin-change listener {@link Y9}; the listener registered with the host is its
 * {@link PluginListener}.
 */
public class M5 {
  private static final M5 instance = new M5();
  private static final String marker = "M5";

  /**
   * The flag the listener branches on: set, so that plugin changes are handed on.
   */
  public static String M() {
    return marker;
  }

  /**
   * The plugin-change listener as the host creates it: one per application, owned by the one licensing owner.
   */
  public static final class PluginListener extends Y9 {
    public PluginListener() {
      super(0L, instance);
    }
  }
}
