package com.intellij.ide.session;

import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.Handle;
import com.intellij.jbaaccount.project.ProjectHandle;

/**
 * A licence source read from a licence key.
 */
public class PlainHandler implements Handle<ProjectHandle> {
  private final BuildInfoSource owner;
  private final Environment environment;

  public PlainHandler(long key, Environment environment, BuildInfoSource owner) {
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
