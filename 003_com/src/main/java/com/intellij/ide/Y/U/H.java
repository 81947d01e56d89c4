package com.intellij.ide.Y.U;

/**
 * The owner of a licensing dialog page container.
 */
public interface H {
}
