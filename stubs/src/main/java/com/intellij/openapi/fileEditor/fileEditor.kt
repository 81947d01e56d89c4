// Stand-in for the IDE host's file editors and document manager (the stand-in host keeps no unsaved documents).
package com.intellij.openapi.fileEditor

interface FileEditor {
  fun getName(): String
}

open class FileDocumentManager {
  open fun saveAllDocuments() {}

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
