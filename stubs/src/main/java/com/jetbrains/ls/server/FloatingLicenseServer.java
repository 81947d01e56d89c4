// Stand-in for the floating licence server the ticket client posts to: it refuses every request.
package com.jetbrains.ls.server;

import java.io.IOException;
import java.net.ConnectException;

public final class FloatingLicenseServer {
  private FloatingLicenseServer() {
  }

  public static String post(String url, String request) throws IOException {
    throw new ConnectException("The licence server at " + url + " refused " + request);
  }
}
