package com.intellij.ide.consent;

/**
 * The tokens the consent dialogs branch on; none until set.
 */
final class ConsentStrings {
  private static String[] tokens;

  static String[] getTokens() {
    return tokens;
  }
}
