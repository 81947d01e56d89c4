package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.platform.split.connection.M.d
import com.intellij.platform.split.connection.M.q
import com.intellij.platform.split.connection.Y.N
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.auth.AuthorizationResult
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientSessionLauncherTest {
  private val wire = object : N {
    override val name = "wire"
    override val clientId = ClientId("client")
    override val scheduler = object : IScheduler {
      override fun queue(action: () -> Unit) = action()
    }
    override val connected: IPropertyView<Boolean> = Property(true)
    override fun Y(): com.intellij.platform.split.connection.Y.M.I.N = throw UnsupportedOperationException()
    override fun Y(transport: com.intellij.platform.split.connection.Y.M.I.N) {}
    override fun M() {}
  }

  private fun connection(licensed: Boolean): ClientConnection {
    val protocol = Protocol("client")
    val session = ClientSessionsManager.getAppSessions(ClientKind.LOCAL).first()
    return ClientConnection(Lifetime.Eternal, protocol, ThinClientProtocolExtListenerManager(Lifetime.Eternal, session, protocol, "client"),
                            d.Link("link", null, false), null, AuthorizationResult(0, null, licensed, q("product", "Product", emptyList())),
                            wire, ProtocolPingTracker(Lifetime.Eternal, CodeWithMeDiagnosticsModel(), wire.connected))
  }

  @Test
  fun sessionWithoutLicenceModelRunsUntilCancelled() = runBlocking {
    val started = CompletableDeferred<Unit>()
    val job = launch { ClientSessionLauncher.runSession(connection(false)) { started.complete(Unit) } }
    started.await()
    assertTrue(job.isActive)
    job.cancelAndJoin()
  }
}
