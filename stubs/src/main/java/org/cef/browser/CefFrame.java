// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();
}
