package com.intellij.ide.Y.U;

import java.util.function.Consumer;

/**
 * Hands a value to its consumer, then runs the follow-up.
 */
public final class YL implements Consumer<Object> {
  private final Consumer consumer;
  private final Runnable runnable;

  public YL(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void accept(Object value) {
    consumer.accept(value);
    runnable.run();
  }
}
