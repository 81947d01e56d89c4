package com.intellij.ide.remote.consent;

import com.intellij.ide.session.ConsentResult;

/**
 * Told the outcome of a consent request.
 */
public interface ConsentObserver {
  void consentResolved(ConsentResult result, long key);
}
