package com.intellij.ide.coroutines;

/**
 * A presenter of one session's licence state.
 */
public interface ActionResult extends ActionResult2 {
}
