package com.jetbrains.bundled.crypto.lib.api.core.params;

import java.math.BigInteger;

/**
 * An RSA private key with its Chinese-remainder values.
 */
public class CrtKeyParams extends KeyParams {
  private final BigInteger publicExponent;
  private final BigInteger p;
  private final BigInteger q;
  private final BigInteger dP;
  private final BigInteger dQ;
  private final BigInteger qInv;

  public CrtKeyParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p,
                      BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
    super(true, modulus, privateExponent);
    this.publicExponent = publicExponent;
    this.p = p;
    this.q = q;
    this.dP = dP;
    this.dQ = dQ;
    this.qInv = qInv;
  }

  public BigInteger getPublicExponent(long key) {
    return publicExponent;
  }

  public BigInteger getP(long key) {
    return p;
  }

  public BigInteger getQ(long key) {
    return q;
  }

  public BigInteger getDP(long key) {
    return dP;
  }

  public BigInteger getDQ(long key) {
    return dQ;
  }

  public BigInteger getQInv(long key) {
    return qInv;
  }
}
