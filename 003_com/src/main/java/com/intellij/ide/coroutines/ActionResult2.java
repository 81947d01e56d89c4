package com.intellij.ide.coroutines;

import com.intellij.ide.dialog.MessageSource;
import com.intellij.ide.session.ModelException;
import com.intellij.jbaaccount.project.ProjectHandle;

import java.util.List;

/**
 * What the licence state is presented with for a client session: its channel, texts and errors.
 */
public interface ActionResult2 {
  Channel openChannel(int keyHigh, ClientSession2 owner, char keyMid, boolean priority, boolean lineNumber, char keyLow);

  boolean isActive(ClientSession2 owner, boolean priority, long key, boolean retained);

  void update(ClientSession2 owner, int keyHigh, boolean lineNumber, boolean lineWrap, char keyMid, char keyLow);

  void release(ClientSession2 owner, long key);

  void reportError(int keyHigh, ClientSession2 owner, char keyMid, ModelException error, char keyLow);

  List listEntries(long key, ClientSession2 owner, ProjectHandle projectHandle);

  String getText(long key, ClientSession2 owner, boolean priority);

  String getDetails(long key, ClientSession2 owner, boolean priority);

  String getDefaultText(ClientSession2 owner, long key, boolean lineWrap);

  String getDefaultDetails(long key, ClientSession2 owner, boolean priority);

  MessageSource getMessageSource(long key);

  String getTitle(long key, ClientSession2 owner);

  String getSubtitle(long key, ClientSession2 owner);

  String getHint(long key, ClientSession2 owner);

  String formatMessage(ClientSession2 owner, String text, int keyHigh, char keyMid, char keyLow);

  String getMessage(long key, String name);
}
