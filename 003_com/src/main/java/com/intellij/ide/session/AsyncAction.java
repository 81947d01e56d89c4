package com.intellij.ide.session;

/**
 * A product's licence state, loaded in the background.
 */
public class AsyncAction {
}
