package com.jetbrains.bundled.crypto.lib.api.core.params;

import com.jetbrains.bundled.crypto.lib.api.core.CipherParams;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

/**
 * An RSA key: modulus and exponent, public or private.
 */
public class KeyParams extends RSAKeyParameters implements CipherParams {
  public KeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
    super(isPrivate, modulus, exponent);
  }
}
