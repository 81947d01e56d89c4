package com.intellij.ide.Y.l;

/**
 * A licensing notice read from its XML description: style, texts and actions.
 */
public interface Mq {
}
