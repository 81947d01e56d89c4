// Stand-in for the front end's client sessions over a protocol: the application session of a connection and its
// default project's session.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionBase
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.IProtocol
import kotlinx.coroutines.CoroutineScope

/** An application session over a protocol; its components and services are the descriptor's. */
class FrontendAppSession(clientId: ClientId, val protocol: IProtocol) : ClientAppSessionBase(clientId, protocol.name, false) {
  fun registerComponents() {}

  fun preloadServices(scope: CoroutineScope) {}
}

fun createAppSession(clientId: ClientId, application: ApplicationImpl, protocol: IProtocol): FrontendAppSession =
  FrontendAppSession(clientId, protocol)

fun createDefaultProjectSession(session: ClientAppSession): ClientProjectSession =
  ClientSessionsManager.getProjectSessions(ProjectManager.getInstance().defaultProject, com.intellij.openapi.client.ClientKind.LOCAL).first()
