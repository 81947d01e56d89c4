package com.jetbrains.crypto;

/**
 * The licence server could not be used or its answer was refused.
 */
public class ClientException extends Exception {
  public ClientException(String message) {
    super(message);
  }

  /**
   * Zero: answers are checked before they are returned.
   */
  public static int currentState() {
    return 0;
  }

  /**
   * Non-zero: values are compared before they are returned.
   */
  public static int currentMode() {
    return 1;
  }
}
