/*
 * Forwards the platform's default-project creation event to ProjectSessionHooks, supplying the
 * remote session and lifetime definition given at construction together with the newly created
 * project.
 */
package com.jetbrains.rdserver.host

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/**
 * Listener that fires on creation of the default project.
 */
class ProjectCreatedListener internal constructor(
  private val session: RemoteAppSessionImpl,
  private val lifetime: LifetimeDefinition,
) : DefaultProjectListener {

  override fun defaultProjectImplCreated(defaultProject: Project) {
    ProjectSessionHooks.onDefaultProjectCreated(session, lifetime, defaultProject)
  }
}
