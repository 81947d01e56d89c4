package com.jetbrains.rdserver.host

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that saves all documents in an EDT write action.
 */
internal class SaveAllDocumentsLambda {
  suspend operator fun invoke(scope: CoroutineScope) {
    edtWriteAction(::saveDocuments)
  }

  private fun saveDocuments() {
    FileDocumentManager.getInstance().saveAllDocuments()
  }
}
