package com.intellij.ide.Y.U;

import com.intellij.ide.AppLifecycleListener;

/**
 * Runs its task when the application is closing.
 */
public final class T implements AppLifecycleListener {
  private final Runnable runnable;

  public T(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appWillBeClosed(boolean isRestart) {
    runnable.run();
  }
}
