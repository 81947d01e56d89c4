package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.diagnosticsModel
import com.jetbrains.rdserver.core.protocol

/** Asks a client for its logs (a client-session service). */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** The client's log archive, sent back as a file transmission, or null when it has none. */
  suspend fun getLog(): FileTransmissionRequest? = session.protocol.diagnosticsModel.getLog.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.getService(BackendDiagnosticsHost::class.java)
  }
}
