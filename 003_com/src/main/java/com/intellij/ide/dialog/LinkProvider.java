package com.intellij.ide.dialog;

/**
 * Gives the web address a session's page opens in the browser.
 */
public class LinkProvider {
}
