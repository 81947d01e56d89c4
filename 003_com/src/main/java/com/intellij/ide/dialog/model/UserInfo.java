package com.intellij.ide.dialog.model;

import java.util.concurrent.CompletionStage;

/**
 * A user the session page offers to connect as.
 */
public interface UserInfo {
  CompletionStage<?> connect();
}
