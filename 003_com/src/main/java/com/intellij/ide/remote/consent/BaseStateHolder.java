package com.intellij.ide.remote.consent;

import com.intellij.ide.session.ConsentResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A consent and session state that observers and listeners follow; the sink takes the actions it leads to.
 */
public abstract class BaseStateHolder {
  protected final ActionSinkImpl sink;
  protected final List<ConsentObserver> observers = new CopyOnWriteArrayList<>();
  protected final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

  protected BaseStateHolder(ActionSinkImpl sink) {
    this.sink = sink;
  }

  protected abstract void initialize(int keyHigh, char keyMid, ConsentResult accepted, char keyLow);

  public abstract boolean isTerminated(long key);

  public abstract void ensureStarted(long key);

  abstract void notifyChanged(long key);
}
