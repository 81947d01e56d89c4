// Stand-in for the host's port-forwarding manager contract.
package com.jetbrains.rd.platform.codeWithMe.portForwarding;

import java.util.List;

public interface PortForwardingManager {
  boolean removePort(ForwardedPort port);

  List<ForwardedPort> getPorts();

  List<ForwardedPort> getPorts(String label);

  List<ForwardedPort> getPorts(int hostPortNumber);
}
