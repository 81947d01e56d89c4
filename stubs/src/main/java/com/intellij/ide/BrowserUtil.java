// Stand-in for the IDE host's browser launcher: the headless host names the address on standard error.
package com.intellij.ide;

public final class BrowserUtil {
  public static void browse(String url) {
    System.err.println("INFO - BrowserUtil - browse " + url);
  }
}
