package com.intellij.ide.dialog;

import com.intellij.ide.coroutines.ActionResult;
import com.intellij.ide.coroutines.Channel;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.lock.ParticipantInfo;
import com.intellij.ide.session.ModelException;
import com.intellij.jbaaccount.project.ProjectHandle;

import java.util.List;

/**
 * The presenter used when no session's own presenter applies: it opens nothing, lists nothing and
 * has no texts of its own.
 */
public class ErrorReporter implements ActionResult {
  private final ParticipantInfo participant;

  public ErrorReporter(long key, ParticipantInfo participant) {
    this.participant = participant;
  }

  @Override
  public Channel openChannel(int keyHigh, ClientSession2 owner, char keyMid, boolean priority, boolean lineNumber, char keyLow) {
    return null;
  }

  @Override
  public boolean isActive(ClientSession2 owner, boolean priority, long key, boolean retained) {
    return false;
  }

  @Override
  public void update(ClientSession2 owner, int keyHigh, boolean lineNumber, boolean lineWrap, char keyMid, char keyLow) {
  }

  @Override
  public void release(ClientSession2 owner, long key) {
  }

  @Override
  public void reportError(int keyHigh, ClientSession2 owner, char keyMid, ModelException error, char keyLow) {
  }

  @Override
  public List listEntries(long key, ClientSession2 owner, ProjectHandle projectHandle) {
    return List.of();
  }

  @Override
  public String getText(long key, ClientSession2 owner, boolean priority) {
    return null;
  }

  @Override
  public String getDetails(long key, ClientSession2 owner, boolean priority) {
    return null;
  }

  @Override
  public String getDefaultText(ClientSession2 owner, long key, boolean lineWrap) {
    return null;
  }

  @Override
  public String getDefaultDetails(long key, ClientSession2 owner, boolean priority) {
    return null;
  }

  @Override
  public MessageSource getMessageSource(long key) {
    return null;
  }

  @Override
  public String getTitle(long key, ClientSession2 owner) {
    return null;
  }

  @Override
  public String getSubtitle(long key, ClientSession2 owner) {
    return null;
  }

  @Override
  public String getHint(long key, ClientSession2 owner) {
    return null;
  }

  @Override
  public String formatMessage(ClientSession2 owner, String text, int keyHigh, char keyMid, char keyLow) {
    return text;
  }

  @Override
  public String getMessage(long key, String name) {
    return null;
  }
}
