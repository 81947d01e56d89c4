package com.intellij.ide.dialog;

/**
 * An account's identity as a token gives it.
 */
public interface ConsentProvider {
}
