// Stand-in for the IDE host's client sessions: the current session is always the local one.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

interface ClientAppSession {
  val clientId: ClientId
}

object ClientSessionsUtil {
  private val localSession = object : ClientAppSession {
    override val clientId: ClientId = ClientId("Host")
  }

  @JvmStatic
  fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = localSession
}
