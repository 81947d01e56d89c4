package com.intellij.ide.Y.U.Y;

/**
 * One kind of step model of the licensing dialog.
 */
public interface A extends Yz {
}
