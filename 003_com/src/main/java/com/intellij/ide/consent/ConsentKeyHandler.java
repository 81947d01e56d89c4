package com.intellij.ide.consent;

/**
 * Follows the steps of the account login page.
 */
interface ConsentKeyHandler {
  void accept(ConsentKey step);
}
