package com.intellij.ide.session;

/**
 * An error a session's presenter reports.
 */
public class ModelException extends Exception {
  public ModelException(String message) {
    super(message);
  }
}
