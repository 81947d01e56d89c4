package com.intellij.ide.session;

import java.util.Collection;

/**
 * What a view of the licence sources reads: the handle manager, texts and items.
 */
public interface ModelBridge {
  int getStatus(long key);

  ModelHandle getHandle(long key);

  String invokeStringMethod(long key);

  String getText(long key);

  Collection fetchItems(long key);
}
