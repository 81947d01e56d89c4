package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap

/** The documents a client has open on the host, by id (a client-session service). */
class BackendDocumentHost {
  val synchronizers = ConcurrentHashMap<RdDocumentId, PatchEngineDocumentSynchronizer>()

  fun tryGetSynchronizer(document: Document): PatchEngineDocumentSynchronizer? = synchronizers.values.firstOrNull { it.document == document }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.getService(BackendDocumentHost::class.java)
  }
}

fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  session.getService(BackendDocumentHost::class.java).synchronizers[this]
