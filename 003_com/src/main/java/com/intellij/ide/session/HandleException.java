package com.intellij.ide.session;

/**
 * A licence source could not take over as the current one.
 */
public class HandleException extends Exception {
  public HandleException(String message) {
    super(message);
  }
}
