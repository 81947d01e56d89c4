// Stand-in for the host's per-client port-forwarding manager contract: a service of each client session.
package com.jetbrains.rd.platform.codeWithMe.portForwarding;

import com.intellij.openapi.client.ClientAppSession;

public interface PerClientPortForwardingManager extends PortForwardingManager {
  static PerClientPortForwardingManager getInstance(ClientAppSession session) {
    return session.getService(PerClientPortForwardingManager.class);
  }
}
