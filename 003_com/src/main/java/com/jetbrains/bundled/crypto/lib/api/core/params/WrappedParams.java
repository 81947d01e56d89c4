package com.jetbrains.bundled.crypto.lib.api.core.params;

import com.jetbrains.bundled.crypto.lib.api.core.CipherParams;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.SecureRandom;

/**
 * A cipher's parameters with the source of randomness it uses.
 */
public class WrappedParams extends ParametersWithRandom implements CipherParams {
  public WrappedParams(CipherParams params, SecureRandom random) {
    super(params, random);
  }
}
