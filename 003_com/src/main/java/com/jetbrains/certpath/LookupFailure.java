package com.jetbrains.certpath;

/**
 * No trusted path could be built or checked for the certificate.
 */
public class LookupFailure extends Exception {
  public LookupFailure(Object owner, String message) {
    super(message);
  }
}
