// Stand-in for the IDE host's client sessions: the local one (the host itself) and the remote ones registered for a
// lifetime; the current session is the local one.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.ServiceContainer
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { LOCAL, REMOTE, ALL }

/** A session's services: the application services registered with a `client` attribute. */
abstract class ClientAppSessionBase(private val clientId: ClientId, private val name: String, private val local: Boolean) :
  ClientAppSession {
  private val services = ServiceContainer(this, "applicationService", client = true)

  @Volatile
  private var disposed = false

  override fun getClientId(): ClientId = clientId
  override fun getName(): String = name
  override fun isLocal(): Boolean = local
  override fun isOwner(): Boolean = local
  override fun isDisposed(): Boolean = disposed
  override fun getProjectSessions(): List<ClientProjectSession> = emptyList()
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)

  fun dispose() {
    disposed = true
  }
}

object ClientSessionsManager {
  private val local = object : ClientAppSessionBase(ClientId.localId, "Host", true) {}
  private val remote = CopyOnWriteArrayList<ClientAppSessionBase>()

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = when (kind) {
    ClientKind.LOCAL -> listOf(local)
    ClientKind.REMOTE -> remote.toList()
    ClientKind.ALL -> listOf(local) + remote
  }

  @JvmStatic
  fun getProjectSessions(project: com.intellij.openapi.project.Project, kind: ClientKind): List<ClientProjectSession> =
    getAppSessions(kind).flatMap { it.projectSessions }.filter { it.project == project }

  /** Registers a connected client's session until the lifetime ends. */
  @JvmStatic
  fun registerSession(lifetime: Lifetime, session: ClientAppSessionBase) {
    remote.add(session)
    lifetime.onTermination {
      remote.remove(session)
      session.dispose()
    }
  }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = getAppSessions(ClientKind.ALL).firstOrNull { it.clientId == clientId }

  internal val localSession: ClientAppSession get() = local
}

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = ClientSessionsManager.localSession
}

val Application.currentSession: ClientAppSession get() = ClientSessionsUtil.getCurrentSession(this)

@Suppress("UnusedReceiverParameter")
fun Application.sessions(kind: ClientKind): List<ClientAppSession> = ClientSessionsManager.getAppSessions(kind)
