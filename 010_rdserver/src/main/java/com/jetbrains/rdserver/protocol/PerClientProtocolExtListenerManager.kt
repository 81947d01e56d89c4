package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import java.util.concurrent.ConcurrentHashMap

/** Delivers protocol-extension messages of each client once its session is started. */
class PerClientProtocolExtListenerManager {
  private val delivering = ConcurrentHashMap<RemoteProjectSessionImpl, Solution>()

  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
    delivering[session] = solution
  }
}
