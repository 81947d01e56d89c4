// Stand-in for the browser library (JCEF), a renderer: the served upstream API lacks the router constructor the code calls.
package org.cef.network;

import java.util.List;

public interface CefPostData {
  List<byte[]> getElements();
}
