package com.intellij.ide.session;

/**
 * A licence held by an account: its id, product, licensee and validity.
 */
public interface LicensedAsset {
}
