package com.jetbrains.bundled.crypto.lib.api.core;

import org.bouncycastle.crypto.DataLengthException;

/**
 * An input block that does not fit the key.
 */
public class CodecException extends DataLengthException {
  public CodecException(String message) {
    super(message);
  }
}
