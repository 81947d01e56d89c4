package com.intellij.ide.dialog.model;

/**
 * Ends a listener's subscription to a {@link ModelSource}.
 */
@FunctionalInterface
public interface Subscription {
  void dispose();
}
