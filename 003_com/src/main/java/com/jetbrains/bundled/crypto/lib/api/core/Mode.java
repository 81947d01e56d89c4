package com.jetbrains.bundled.crypto.lib.api.core;

/**
 * What a key is used for; the names are those of BouncyCastle's service purposes.
 */
public enum Mode {
  ENCRYPTION, DECRYPTION, SIGNING, VERIFYING
}
