package com.intellij.ide.lock;

/**
 * A participant of a session that may hold a lock.
 */
public class Participant {
}
