package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl

/** The port-forwarding manager of a client session (a client-session service). */
class PerClientPortForwardingManagerImpl : PortForwardingManagerImpl(), PerClientPortForwardingManager {
  /** Forwards the host port to the client, on the same port number there. */
  fun forwardDirectPort(portNumber: Int): PortForwardingResult =
    createDirectPort(portNumber, PerClientTcpForwardingConfigurationImpl(PerClientAttributes(portNumber)), PortPresentation())
}
