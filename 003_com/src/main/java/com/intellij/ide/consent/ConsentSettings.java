package com.intellij.ide.consent;

/**
 * The settings a login page runs with.
 */
final class ConsentSettings {
}
