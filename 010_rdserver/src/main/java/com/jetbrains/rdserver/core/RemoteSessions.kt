package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionBase
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArrayList

/** The session of a client joined over [protocol]; [connected] follows its connection. */
class RemoteAppSessionImpl(
  clientId: ClientId,
  name: String,
  val protocol: IProtocol,
  val connected: IPropertyView<Boolean>,
) : ClientAppSessionBase(clientId, name, false) {
  val projectSessionList = CopyOnWriteArrayList<RemoteProjectSessionImpl>()

  override fun getProjectSessions(): List<ClientProjectSession> = projectSessionList
}

/** A remote client's session in one project, with the project-level services of a client. */
class RemoteProjectSessionImpl(private val appSession: RemoteAppSessionImpl, private val project: Project) : ClientProjectSession {
  private val services = ServiceContainer(this, "projectService", client = true)

  override fun getClientId(): ClientId = appSession.clientId
  override fun getName(): String = appSession.name
  override fun isLocal(): Boolean = false
  override fun isOwner(): Boolean = false
  override fun isController(): Boolean = appSession.isController
  override fun isDisposed(): Boolean = appSession.isDisposed
  override fun getProject(): Project = project
  override fun getAppSession(): ClientAppSession = appSession
  override fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)

  /** Creates the client's project services before the session is handed to the client. */
  suspend fun preloadServices(scope: CoroutineScope) {
    PluginDescriptors.services("projectService", client = true).values.toSet().forEach {
      services.getService(Class.forName(it, true, javaClass.classLoader))
    }
  }
}

/** Told when a client's project session is initialized and when its setup is finished. */
interface RemoteClientSessionListener {
  fun sessionInitialized(session: RemoteProjectSessionImpl, lifetime: Lifetime)

  fun sessionStarted(session: RemoteProjectSessionImpl, solution: Solution, lifetime: Lifetime)
}

val ClientAppSession.protocol: IProtocol get() = (this as RemoteAppSessionImpl).protocol

fun ClientAppSession.isConnected(): IPropertyView<Boolean> = (this as RemoteAppSessionImpl).connected
