package com.intellij.ide.session;

import com.intellij.ide.lock.LockInfo;
import com.intellij.ide.lock.Participant;

/**
 * One participant of an environment, with the lock it holds.
 */
public class EntryNode {
  private final Environment environment;
  private final Participant participant;
  private final LockInfo lock;

  public EntryNode(Environment environment, long key, Participant participant, LockInfo lock) {
    this.environment = environment;
    this.participant = participant;
    this.lock = lock;
  }
}
