package com.intellij.ide.consent;

/**
 * The steps of the account login page, and the flags it branches on.
 */
public enum ConsentKey {
  START,
  SENT,
  DONE;

  private static String[] flags;

  static void setFlags(String[] value) {
    flags = value;
  }
}
