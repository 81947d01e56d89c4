package com.intellij.ide.Y.U;

import com.intellij.openapi.application.Application;

/**
 * Work to run once the application is ready.
 */
public interface N {
  void Y(Application application);
}
