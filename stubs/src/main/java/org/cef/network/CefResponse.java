// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.network;

public interface CefResponse {
  void setStatus(int status);

  int getStatus();

  void setMimeType(String mimeType);

  String getMimeType();

  void setHeaderByName(String name, String value, boolean overwrite);

  org.cef.handler.CefLoadHandler.ErrorCode getError();

  void setError(org.cef.handler.CefLoadHandler.ErrorCode error);

  String getStatusText();

  void setStatusText(String statusText);

  void setHeaderMap(java.util.Map<String, String> headerMap);
}
