package com.intellij.ide.consent;

import com.intellij.ide.session.ConsentResult;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a waiting request with the outcome of its dialog.
 */
final class ConsentCallback {
  final CompletableFuture future;

  ConsentCallback(CompletableFuture future, int keyHigh, char keyMid, char keyLow) {
    this.future = future;
  }

  void complete(ConsentResult result, long key) {
    future.complete(result);
  }
}
