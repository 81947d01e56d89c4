// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
