package com.intellij.ide.session;

/**
 * A session state that a request cannot be made in.
 */
public class StateException extends RuntimeException {
  public StateException(String message) {
    super(message);
  }
}
