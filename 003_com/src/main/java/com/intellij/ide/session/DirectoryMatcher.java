package com.intellij.ide.session;

/**
 * A licence that carries the account's licence code.
 */
public interface DirectoryMatcher extends LicensedAsset {
}
