package com.intellij.ide.dialog.session;

/**
 * The client session a settings item loads its data for.
 */
public class ClientSession {
}
