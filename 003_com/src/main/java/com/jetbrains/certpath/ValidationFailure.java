package com.jetbrains.certpath;

/**
 * A certificate of the chain failed validation, for example because a revocation list names it.
 */
public class ValidationFailure extends Exception {
  public ValidationFailure(Object owner, String message) {
    super(message);
  }
}
