package com.intellij.ide.session;

/**
 * Where a consent or login page is shown.
 */
public interface EditorTarget {
}
