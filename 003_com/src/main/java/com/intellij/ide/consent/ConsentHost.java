package com.intellij.ide.consent;

/**
 * The host that presents the consent and account pages.
 */
public class ConsentHost {
}
