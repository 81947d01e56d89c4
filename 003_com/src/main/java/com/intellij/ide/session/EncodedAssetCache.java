package com.intellij.ide.session;

import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.Handle;
import com.intellij.jbaaccount.project.ProjectHandle;

/**
 * A licence source read from the licence cached on disk.
 */
public class EncodedAssetCache implements Handle<ProjectHandle> {
  private final BuildInfoSource owner;
  private final Environment environment;

  public EncodedAssetCache(BuildInfoSource owner, long key, Environment environment) {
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
