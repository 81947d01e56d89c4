package com.jetbrains.crypto.core.math.rsa.keys.params;

import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

/**
 * An RSA key: modulus and exponent, public or private.
 */
public class RsaKeyParams extends RSAKeyParameters {
  public RsaKeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent, long key) {
    super(isPrivate, modulus, exponent);
  }
}
