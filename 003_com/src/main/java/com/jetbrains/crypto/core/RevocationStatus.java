package com.jetbrains.crypto.core;

import java.security.cert.X509Certificate;

/**
 * The outcome of a validated chain: its certificate, checked against the revocation lists.
 */
public class RevocationStatus {
  private final X509Certificate certificate;

  public RevocationStatus(X509Certificate certificate) {
    this.certificate = certificate;
  }
}
