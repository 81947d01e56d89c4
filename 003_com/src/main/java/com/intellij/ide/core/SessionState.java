package com.intellij.ide.core;

import com.intellij.ide.session.SessionOptions;

/**
 * The session options under the name the older dialog uses (the same member reads them).
 */
public class SessionState extends SessionOptions {
}
