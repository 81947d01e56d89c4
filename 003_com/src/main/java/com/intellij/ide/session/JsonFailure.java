package com.intellij.ide.session;

import java.io.IOException;

/**
 * The JSON read is not of the expected shape.
 */
class JsonFailure extends IOException {
  JsonFailure(String message) {
    super(message);
  }
}
