package com.intellij.ide.dialog.model;

/**
 * The key of one typed value of a {@link ModelSource}. Its static marker is the flag the models branch on; unset
 * until a caller sets it.
 */
public final class ListenerKey<T> {
  private static String marker;

  public static String getMarker() {
    return marker;
  }

  public static String marker() {
    return marker;
  }

  public static String flag() {
    return marker;
  }
}
