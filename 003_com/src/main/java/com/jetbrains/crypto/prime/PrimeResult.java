package com.jetbrains.crypto.prime;

import java.math.BigInteger;

/**
 * The outcome of a probable-prime test: probably prime, or provably composite, with a factor
 * when one was found.
 */
public class PrimeResult {
  private static int flag;

  private final boolean provablyComposite;
  private final BigInteger factor;

  private PrimeResult(boolean provablyComposite, BigInteger factor) {
    this.provablyComposite = provablyComposite;
    this.factor = factor;
  }

  static PrimeResult probablyPrime() {
    return new PrimeResult(false, null);
  }

  static PrimeResult provablyCompositeWithFactor(BigInteger factor) {
    return new PrimeResult(true, factor);
  }

  static PrimeResult provablyCompositeNotPrimePower() {
    return new PrimeResult(true, null);
  }

  public static int flag() {
    return flag;
  }

  public boolean isProvablyComposite() {
    return provablyComposite;
  }

  public BigInteger getFactor() {
    return factor;
  }
}
