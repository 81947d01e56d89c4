package com.jetbrains.rdserver.host

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

internal object ProjectSessionHooks {
  /** Gives the client a session in the default project, for as long as the lifetime lasts. */
  fun onDefaultProjectCreated(session: RemoteAppSessionImpl, lifetime: LifetimeDefinition, project: Project) {
    val projectSession = RemoteProjectSessionImpl(session, project)
    session.projectSessionList.add(projectSession)
    lifetime.onTermination { session.projectSessionList.remove(projectSession) }
  }
}
