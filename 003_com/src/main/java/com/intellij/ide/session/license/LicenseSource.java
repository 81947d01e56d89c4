package com.intellij.ide.session.license;

/**
 * Where an account's licences come from.
 */
public interface LicenseSource {
}
