package com.intellij.ide.session;

import com.intellij.ide.dialog.ConsentProvider;

/**
 * The outcome of a consent or login request: the account it gave, whether it was accepted, and its message.
 */
public class ConsentResult {
  private final ConsentProvider provider;
  private final boolean accepted;
  private final String message;

  public ConsentResult(ConsentProvider provider, boolean accepted, String message) {
    this.provider = provider;
    this.accepted = accepted;
    this.message = message;
  }

  public ConsentProvider getProvider() {
    return provider;
  }

  public boolean isAccepted(long key) {
    return accepted;
  }

  public String getMessage() {
    return message;
  }
}
