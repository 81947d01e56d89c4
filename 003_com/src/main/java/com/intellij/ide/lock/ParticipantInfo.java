package com.intellij.ide.lock;

/**
 * The session key a participant is known by.
 */
public class ParticipantInfo {
  private final String sessionKey;

  public ParticipantInfo(String sessionKey, long key) {
    this.sessionKey = sessionKey;
  }
}
