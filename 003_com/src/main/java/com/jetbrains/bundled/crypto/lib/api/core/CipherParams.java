package com.jetbrains.bundled.crypto.lib.api.core;

import org.bouncycastle.crypto.CipherParameters;

/**
 * The parameters a cipher is initialised with.
 */
public interface CipherParams extends CipherParameters {
}
