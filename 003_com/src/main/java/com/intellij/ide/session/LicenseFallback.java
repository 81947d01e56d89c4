package com.intellij.ide.session;

import java.util.function.Supplier;

/**
 * The licence state an environment starts from, before any source answered.
 */
public class LicenseFallback {
  private final Supplier<?> state;

  public LicenseFallback(Supplier<?> state) {
    this.state = state;
  }

  Object get() {
    return state.get();
  }
}
