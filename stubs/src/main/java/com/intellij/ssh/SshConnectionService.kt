// Stand-in for the IDE host's ssh connection service: it knows of no local ssh-agent to connect to.
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  /** A connector to the user's ssh-agent with its description, or null when none is running. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = service()
  }
}
