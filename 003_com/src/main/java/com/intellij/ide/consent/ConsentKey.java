package com.intellij.ide.consent;

/**
 * A step of the consent flow.
 */
public enum ConsentKey {
}
