package com.intellij.ide.consent;

/**
 * What a consent dialog is shown for: the login at start-up, or a consent asked while working.
 */
public enum ConsentMode {
  STARTUP,
  REQUEST
}
