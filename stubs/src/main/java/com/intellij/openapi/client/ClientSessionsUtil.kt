// Stand-in for the IDE host's client sessions: the local one (the host itself) and the remote ones registered for a
// lifetime; the current session is the local one.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientKind { LOCAL, REMOTE, GUEST, ALL }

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
  override fun isController(): Boolean = !local && ClientSessionsManager.getAppSessions(ClientKind.REMOTE).firstOrNull() === this
  override fun isDisposed(): Boolean = disposed
  override fun getProjectSessions(): List<ClientProjectSession> = emptyList()
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)

  fun dispose() {
    disposed = true
  }
}

/** The host's own session in a project. */
private class LocalProjectSession(private val appSession: ClientAppSessionBase, private val project: Project) : ClientProjectSession {
  private val services = ServiceContainer(this, "projectService", client = true)

  override fun getClientId(): ClientId = appSession.clientId
  override fun getName(): String = appSession.name
  override fun isLocal(): Boolean = true
  override fun isOwner(): Boolean = true
  override fun isController(): Boolean = false
  override fun isDisposed(): Boolean = false
  override fun getProject(): Project = project
  override fun getAppSession(): ClientAppSession = appSession
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)
}

object ClientSessionsManager {
  private val local = object : ClientAppSessionBase(ClientId.localId, "Host", true) {
    private val projectSessions = ConcurrentHashMap<Project, ClientProjectSession>()

    override fun getProjectSessions(): List<ClientProjectSession> = listOf(localProjectSession(ProjectManager.getInstance().defaultProject))

    fun localProjectSession(project: Project): ClientProjectSession = projectSessions.computeIfAbsent(project) { LocalProjectSession(this, it) }
  }
  private val remote = CopyOnWriteArrayList<ClientAppSessionBase>()

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = when (kind) {
    ClientKind.LOCAL -> listOf(local)
    ClientKind.REMOTE -> remote.toList()
    ClientKind.GUEST -> remote.filter { !it.isController }
    ClientKind.ALL -> listOf(local) + remote
  }

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    getAppSessions(kind).flatMap { it.projectSessions }.filter { it.project == project }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    getProjectSessions(project, ClientKind.ALL).firstOrNull { it.clientId == clientId }

  /** Registers a connected client's session until the lifetime ends. */
  @JvmStatic
  fun registerSession(lifetime: Lifetime, session: ClientAppSessionBase) {
    remote.add(session)
    lifetime.onTermination {
      remote.remove(session)
      session.dispose()
    }
  }

  /** Registers a connected client's session until the disposable is disposed. */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientAppSessionBase) {
    remote.add(session)
    com.intellij.openapi.util.Disposer.register(disposable) {
      remote.remove(session)
      session.dispose()
    }
  }

  /** A project session of a registered client is known through its application session. */
  fun registerSession(disposable: com.intellij.openapi.Disposable, session: ClientProjectSession) {}

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = getAppSessions(ClientKind.ALL).firstOrNull { it.clientId == clientId }

  internal val localSession: ClientAppSession get() = local

  internal fun localProjectSession(project: Project): ClientProjectSession = local.localProjectSession(project)
}

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = ClientSessionsManager.localSession

  /** The local session in the project, the current one of the stand-in host. */
  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession = ClientSessionsManager.localProjectSession(project)

  @JvmStatic
  fun forEachSession(@Suppress("UNUSED_PARAMETER") application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) =
    ClientSessionsManager.getAppSessions(kind).forEach(action)
}

val Application.currentSession: ClientAppSession get() = ClientSessionsUtil.getCurrentSession(this)

@Suppress("UnusedReceiverParameter")
fun Application.sessions(kind: ClientKind): List<ClientAppSession> = ClientSessionsManager.getAppSessions(kind)
