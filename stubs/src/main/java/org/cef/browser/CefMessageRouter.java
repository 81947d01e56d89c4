// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.browser;

import org.cef.handler.CefMessageRouterHandler;

public abstract class CefMessageRouter {
  public static class CefMessageRouterConfig {
    public String jsQueryFunction;
    public String jsCancelFunction;
  }

  protected CefMessageRouter(CefMessageRouterConfig config) {}

  public abstract void dispose();

  public abstract boolean addHandler(CefMessageRouterHandler handler, boolean first);

  public abstract boolean removeHandler(CefMessageRouterHandler handler);

  public abstract void cancelPending(CefBrowser browser, CefMessageRouterHandler handler);
}
