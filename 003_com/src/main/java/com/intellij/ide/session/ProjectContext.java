package com.intellij.ide.session;

/**
 * The context consent and login requests are made in.
 */
public interface ProjectContext {
}
