package com.intellij.ide.Y.U.Y;

/**
 * One kind of step model of the licensing dialog.
 */
public interface r extends Yz {
}
