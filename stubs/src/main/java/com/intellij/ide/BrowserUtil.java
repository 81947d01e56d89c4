// Stand-in for the IDE host's browser launcher: the stand-in host opens no browser; it writes the address.
package com.intellij.ide;

public final class BrowserUtil {
  public static void browse(String url) {
    System.err.println("browse " + url);
  }
}
