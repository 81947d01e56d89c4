package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** The port a client prefers on its side of a per-client forwarding. */
class PerClientAttributes(val preferredPortNumber: Int)

/** A host port forwarded to one client, on the client's preferred port. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientAttributes) :
  PortConfiguration.TcpForwarding(Type.PER_CLIENT_DIRECT)

/** A client's port forwarded to the host, on the preferred host port. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientAttributes) :
  PortConfiguration.TcpForwarding(Type.PER_CLIENT_REVERSED)
