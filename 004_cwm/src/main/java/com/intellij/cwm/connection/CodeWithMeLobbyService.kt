package com.intellij.cwm.connection

import com.intellij.cwm.connection.settings.ChannelSettings
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.client.NetworkClient
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.jetbrains.codeWithMe.protocol.ProtocolInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.ConcurrentHashMap

/** A client of the collaboration session a connection joins. */
class ClientSession(val id: String)

/** Where a connection comes from and what it asks for. */
class ConnectionContext(val sessionId: String?)

/**
 * A project's connection to its lobby: the lobby's address (a local one, or the one the lobby server gives) and the
 * connections made through it.
 */
class CodeWithMeLobbyService(private val project: Project) {
  @Volatile
  private var localLobby: Pair<String, Int>? = null

  fun setLocalLobby(url: String, port: Int) {
    localLobby = url to port
  }

  /** The lobby's address: the local lobby's when one is set. */
  fun requestLobbyUri(): CompletionStage<*> =
    localLobby?.let { CompletableFuture.completedFuture("${it.first}:${it.second}") }
    ?: CompletableFuture.failedFuture<Any>(IllegalStateException("No lobby is set for ${project.name}"))

  /** Joins the session through the lobby at the address, for the connection's lifetime. */
  suspend fun connect(lifetime: Lifetime, address: InetSocketAddress, definition: LifetimeDefinition, session: ClientSession, config: Any?,
                      context: ConnectionContext, channelSettings: ChannelSettings, turnClient: TurnClient?, protocolInfo: ProtocolInfo,
                      networkClient: NetworkClient, socket: DatagramSocketWrapper?) {
    networkClient.connect(lifetime, address)
    lifetime.onTermination { definition.terminate() }
  }

  companion object {
    private val services = ConcurrentHashMap<Project, CodeWithMeLobbyService>()

    fun getOrCreateLobbyService(project: Project): CodeWithMeLobbyService = services.computeIfAbsent(project) { CodeWithMeLobbyService(it) }
  }
}
