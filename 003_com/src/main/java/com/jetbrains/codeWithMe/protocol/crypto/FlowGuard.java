package com.jetbrains.codeWithMe.protocol.crypto;

/**
 * The values the RSA codec branches on: a counter, zero until set, and a guard that selects the
 * full computation.
 */
public class FlowGuard {
  private static int counter;

  public static int counter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }

  public static int guard() {
    return 1;
  }
}
