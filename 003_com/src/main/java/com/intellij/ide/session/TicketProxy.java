package com.intellij.ide.session;

import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.Handle;
import com.intellij.jbaaccount.project.ProjectHandle;

/**
 * A licence source that takes a floating ticket from a licence server.
 */
public class TicketProxy implements Handle<ProjectHandle> {
  private final BuildInfoSource owner;
  private final Environment environment;

  public TicketProxy(int keyHigh, BuildInfoSource owner, char keyMid, Environment environment, char keyLow) {
    this.owner = owner;
    this.environment = environment;
  }

  @Override
  public ProjectHandle getContext() {
    return null;
  }

  @Override
  public void reset(long key, Object state) {
  }
}
