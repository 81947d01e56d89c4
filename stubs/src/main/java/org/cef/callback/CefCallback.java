// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
