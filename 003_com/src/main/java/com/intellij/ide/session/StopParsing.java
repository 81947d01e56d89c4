package com.intellij.ide.session;

/**
 * Ends a JSON walk early, when the visitor has what it needs.
 */
class StopParsing extends RuntimeException {
  StopParsing() {
    super(null, null, false, false);
  }
}
