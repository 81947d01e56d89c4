package com.intellij.ide.dialog.model;

import java.util.concurrent.CompletionStage;

/**
 * The remote-session page's model: its action runs on request.
 */
public interface SessionModel extends ModelSource {
  CompletionStage<?> runAction();
}
