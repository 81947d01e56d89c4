package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.Y.I.X
import java.util.concurrent.ConcurrentHashMap

/**
 * The thin client's connection sessions: [sessionRegistry] knows each client's session and whether it is up.
 */
class ConnectionSessionService {
  val sessionRegistry = SessionRegistry()

  /** Sessions by client: [Y] registers one, [l] marks it up, [m] marks it down. */
  class SessionRegistry {
    private val sessions = ConcurrentHashMap<ClientId, X>()
    private val up = ConcurrentHashMap.newKeySet<X>()

    fun knows(clientId: ClientId): Boolean = sessions.containsKey(clientId)

    fun Y(clientId: ClientId, session: X) {
      sessions[clientId] = session
      up.add(session)
    }

    fun l(session: X) {
      up.add(session)
    }

    fun m(session: X) {
      up.remove(session)
    }

    fun clear() {
      sessions.values.forEach { it.connection.Y().U() }
      sessions.clear()
      up.clear()
    }
  }

  companion object {
    private val instance = ConnectionSessionService()

    fun getInstance(): ConnectionSessionService = instance
  }
}
