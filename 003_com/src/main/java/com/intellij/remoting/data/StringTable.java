package com.intellij.remoting.data;

/**
 * The strings a remote call carries: class and member names, indexed as the call refers to them.
 */
public final class StringTable {
  private final String[] entries;

  public StringTable(String... entries) {
    this.entries = entries.clone();
  }
}
