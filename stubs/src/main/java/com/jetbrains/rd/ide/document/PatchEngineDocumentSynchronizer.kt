// Stand-in for the host's document synchronizer that sends a document's text through the patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

interface PatchEngineDocumentSynchronizer {
  val document: Document

  val documentId: com.jetbrains.rd.ide.model.RdDocumentId?

  fun sendInitialTextChange()
}
