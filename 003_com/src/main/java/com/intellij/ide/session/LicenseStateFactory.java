package com.intellij.ide.session;

import com.intellij.ide.coroutines.BuildInfoSource;
import com.intellij.ide.coroutines.ClientSession2;

/**
 * The build information of one host session, which the licence sources are chosen for.
 */
public class LicenseStateFactory implements BuildInfoSource {
  private final ClientSession2 host;
  private final String sessionName;
  private final int port;

  public LicenseStateFactory(ClientSession2 host, long key, String sessionName, int port) {
    this.host = host;
    this.sessionName = sessionName;
    this.port = port;
  }
}
