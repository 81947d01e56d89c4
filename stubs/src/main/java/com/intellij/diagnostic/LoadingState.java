// Stand-in for the IDE host's start-up phases: the stand-in application is ready once created.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_STARTED,
  APP_READY;

  public boolean isOccurred() {
    return true;
  }
}
