package com.jetbrains.crypto;

/**
 * The trust material a certificate chain is checked against: the root certificate and the
 * revocation lists, both DER or PEM encoded.
 */
public class ErrorInfo {
  private final byte[] rootCertificate;
  private final byte[] revocationLists;

  public ErrorInfo(byte[] rootCertificate, byte[] revocationLists) {
    this.rootCertificate = rootCertificate;
    this.revocationLists = revocationLists;
  }
}
