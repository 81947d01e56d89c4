package com.jetbrains.bundled.crypto.lib.api.core.constraints;

import com.jetbrains.bundled.crypto.lib.api.core.Mode;
import com.jetbrains.bundled.crypto.lib.api.core.params.KeyParams;
import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.constraints.DefaultServiceProperties;

/**
 * The properties of a crypto service in use (algorithm, bits of security, key and purpose), as
 * BouncyCastle's constraints check them.
 */
public class ConstraintCheck extends DefaultServiceProperties {
  public ConstraintCheck(long key, String algorithm, int bitsOfSecurity, KeyParams params, Mode mode) {
    super(algorithm, bitsOfSecurity, params, CryptoServicePurpose.valueOf(mode.name()));
  }
}
