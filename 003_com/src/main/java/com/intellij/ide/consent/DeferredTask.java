package com.intellij.ide.consent;

/**
 * Work a page runs once its state allows.
 */
interface DeferredTask {
  void runPending(boolean asked, long key);
}
