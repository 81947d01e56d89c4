package com.intellij.ide.consent;

/**
 * An action of the login page that tells whether it went through.
 */
interface ConsentAction {
  boolean run(long key);
}
