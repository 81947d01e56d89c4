// Stand-in for the host's port-forwarding layer: forwarded ports, their configurations and presentations, the results
// of forwarding, the managers' contracts, the port listener, and a suggested port with its data key.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

class Suggestion(val suggestedHostPort: Int)

object PortForwardingDataKeys {
  @JvmField
  val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwardingSuggestion")
}

enum class PortDirectionType { DIRECT, REVERSED }

abstract class PortConfiguration {
  class UrlExposure(val exposedUrl: String) : PortConfiguration()

  open class TcpForwarding(val type: Type) : PortConfiguration() {
    enum class Type { GLOBAL, PER_CLIENT_DIRECT, PER_CLIENT_REVERSED }
  }
}

val PortConfiguration.isGlobalForwardedPort: Boolean
  get() = (this as? PortConfiguration.TcpForwarding)?.type == PortConfiguration.TcpForwarding.Type.GLOBAL
val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  get() = (this as? PortConfiguration.TcpForwarding)?.type == PortConfiguration.TcpForwarding.Type.PER_CLIENT_DIRECT
val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = (this as? PortConfiguration.TcpForwarding)?.type == PortConfiguration.TcpForwarding.Type.PER_CLIENT_REVERSED
val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure

class PortPresentation(var name: String? = null, var description: String? = null, var icon: Icon? = null, var tooltip: String? = null)

interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val presentation: PortPresentation
  val labels: Set<String>
}

sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()
  class PortAlreadyForwarded(port: Int) : Error("Port $port is already forwarded")
  class CyclicForwardingError(port: Int) : Error("Forwarding port $port would form a cycle")
  class PortOutOfValidRange(port: Int, range: IntRange) : Error("Port $port is out of $range")
  class DeclinedByUsers(port: Int) : Error("Forwarding port $port was declined")
}

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

/** Told of the forwarded ports of a client session and of their changes. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort)
  fun portRemoved(session: ClientAppSession, port: ForwardedPort)
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?)
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?)
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?)
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?)
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?)
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState)
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String)
}
