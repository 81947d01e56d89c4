package com.intellij.ide.session;

import com.intellij.ide.coroutines.ActionHandle;
import com.intellij.ide.coroutines.ActionResult;
import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.SessionListener;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A session the licence state is kept for: its presenter, its handles and the licence it waits
 * for. The static marker is the value the obfuscated code branches on; callers read it under
 * several names.
 */
public abstract class Environment {
  private static String marker = "";

  private final LicenseFallback fallback;

  protected Environment(long key, LicenseFallback fallback) {
    this.fallback = fallback;
  }

  public static String mode() {
    return marker;
  }

  public static String getMarker() {
    return marker;
  }

  public static String marker() {
    return marker;
  }

  public static String token() {
    return marker;
  }

  protected abstract boolean isActive(int keyHigh, char keyMid, char keyLow);

  public abstract ActionResult getPresenter(int keyHigh, char keyMid, char keyLow);

  public abstract ActionHandle getActionRegistry(int keyHigh, char keyMid, char keyLow);

  public abstract String getSessionKey(long key);

  public abstract BuildInfoSource getClientHandle(long key);

  protected abstract boolean canReconnect(long key);

  public abstract void connect(long key, SessionListener listener);

  protected abstract void activate(long key);

  protected abstract void deactivate(long key);

  /**
   * The licence state, as far as it is known: the fallback's until a source answers.
   */
  public Deferred awaitLicense(int keyHigh, char keyMid, char keyLow) {
    return CompletableDeferredKt.CompletableDeferred(fallback.get());
  }

  protected void disposeSession(long key) {
  }
}
