package com.intellij.ide.dialog;

/**
 * Takes a result handed back to the application.
 */
@FunctionalInterface
public interface ApplicationCallback {
  void accept(Object result);
}
