package com.intellij.ide.session;

/**
 * A session's entry for one product; it leads to the product's licensed project.
 */
public class SessionEntry {
}
