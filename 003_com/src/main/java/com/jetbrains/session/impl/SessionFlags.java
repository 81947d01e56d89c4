package com.jetbrains.session.impl;

/**
 * Flags the encoders read before they build; none are set.
 */
public class SessionFlags {
  private static String[] flags;

  public static String[] get() {
    return flags;
  }
}
