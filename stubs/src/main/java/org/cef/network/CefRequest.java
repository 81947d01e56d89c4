// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.network;

import java.util.Map;

public interface CefRequest {
  String getURL();

  String getMethod();

  void getHeaderMap(Map<String, String> headerMap);

  CefPostData getPostData();
}
