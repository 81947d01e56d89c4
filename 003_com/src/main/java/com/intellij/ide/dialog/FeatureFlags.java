package com.intellij.ide.dialog;

/**
 * The switches the dialogs branch on; each reads the value that takes the dialogs' full path.
 */
final class FeatureFlags {
  private FeatureFlags() {
  }

  static boolean isPrimaryEnabled() {
    return true;
  }

  static boolean isSecondaryEnabled() {
    return false;
  }

  static boolean isEnabled() {
    return true;
  }

  static boolean isFallback() {
    return false;
  }
}
