package com.intellij.ide.coroutines;

/**
 * The build a licence is asked for; the licence sources are chosen by it.
 */
public interface BuildInfoSource {
}
