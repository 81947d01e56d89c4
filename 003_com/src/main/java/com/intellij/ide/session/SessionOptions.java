package com.intellij.ide.session;

/**
 * The options that decide which licence dialog a session gets.
 */
public class SessionOptions {
}
