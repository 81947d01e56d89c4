package com.intellij.ide.coroutines;

import com.intellij.ide.session.HandleException;
import com.intellij.jbaaccount.project.ProjectHandle;

/**
 * Told when a licence source becomes the current one; it may refuse.
 */
public interface AssetCacheListener {
  void currentChanged(ProjectHandle context, long key) throws HandleException;
}
