package com.intellij.ide.remote.consent;

/**
 * Takes the actions a consent state leads to.
 */
public class ActionSinkImpl {
}
