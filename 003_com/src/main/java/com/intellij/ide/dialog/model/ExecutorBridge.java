package com.intellij.ide.dialog.model;

import java.util.concurrent.Executor;

/**
 * Makes the dialogs' models, running their work on the executor it is given.
 */
public class ExecutorBridge {
  private final Executor executor;

  public ExecutorBridge(Executor executor) {
    this.executor = executor;
  }
}
