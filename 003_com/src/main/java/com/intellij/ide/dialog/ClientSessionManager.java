package com.intellij.ide.dialog;

/**
 * Knows the current licensed session and the names of the sessions' products.
 */
public class ClientSessionManager {
}
