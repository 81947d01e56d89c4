package com.intellij.ide.session;

import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.Handle;
import com.intellij.jbaaccount.project.ProjectHandle;

/**
 * A licence source a plug-in of its own provides.
 */
public class ExclusivePluginState implements Handle<ProjectHandle> {
  private final BuildInfoSource owner;

  public ExclusivePluginState(long key, BuildInfoSource owner) {
    this.owner = owner;
  }

  @Override
  public ProjectHandle getContext() {
    return null;
  }

  @Override
  public void reset(long key, Object state) {
  }
}
