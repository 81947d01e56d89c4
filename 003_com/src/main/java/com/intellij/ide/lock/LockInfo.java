package com.intellij.ide.lock;

import java.io.File;

/**
 * The lock a participant holds on a session's project directory.
 */
public class LockInfo {
  private final Participant participant;
  private final String sessionName;
  private final File directory;

  public LockInfo(Participant participant, String sessionName, File directory, long key) {
    this.participant = participant;
    this.sessionName = sessionName;
    this.directory = directory;
  }
}
