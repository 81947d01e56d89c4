// Stand-in for the IDE host's file editors and document manager (the stand-in host keeps no unsaved documents).
package com.intellij.openapi.fileEditor

interface FileEditor

interface TextEditor : FileEditor {
  val editor: com.intellij.openapi.editor.Editor
}

/** The editors a client has open in a project (a client project-session service); the stand-in host selects none. */
open class ClientFileEditorManager {
  open val selectedTextEditor: com.intellij.openapi.editor.Editor? get() = null
}

open class FileDocumentManager {
  open fun saveAllDocuments() {}

  /** The stand-in host's documents are not backed by files. */
  open fun getFile(document: com.intellij.openapi.editor.Document): com.intellij.openapi.vfs.VirtualFile? = null

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
