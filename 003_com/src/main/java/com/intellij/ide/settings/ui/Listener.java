package com.intellij.ide.settings.ui;

/**
 * The owner a confirmation page reports to and describes its project for.
 */
public interface Listener {
}
