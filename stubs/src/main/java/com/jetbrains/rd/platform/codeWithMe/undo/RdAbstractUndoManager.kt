// Stand-in for the host's undo manager base of split mode: per-file undo and redo stacks, the documents a client has
// open, and undo/redo of an editor's stack.
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId

abstract class RdAbstractUndoManager(val project: Project) : UndoManager() {
  data class FileDocRef(val fileId: RdFileId, val docRef: DocumentReference)

  private val undoStacks = HashMap<DocumentReference?, Int>()
  private val redoStacks = HashMap<DocumentReference?, Int>()

  open fun canUseOriginator(): Boolean = true

  abstract fun createUndoSpy(): UndoSpy

  abstract fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId?

  fun getStackSize(docRef: DocumentReference?, undo: Boolean): Int = (if (undo) undoStacks else redoStacks)[docRef] ?: 0

  @Suppress("UNUSED_PARAMETER")
  fun getDocRefs(session: ClientAppSession, fileEditor: FileEditor?): List<FileDocRef> = emptyList()

  @Suppress("UNUSED_PARAMETER")
  fun isUndoRedoAvailable(fileEditor: FileEditor?, undo: Boolean): Boolean = getStackSize(null, undo) > 0

  @Suppress("UNUSED_PARAMETER")
  fun undoOrRedo(fileEditor: FileEditor?, undo: Boolean) {
    val from = if (undo) undoStacks else redoStacks
    val to = if (undo) redoStacks else undoStacks
    from[null] = getStackSize(null, undo) - 1
    to[null] = (to[null] ?: 0) + 1
  }

  fun dumpState(fileEditor: FileEditor?, reason: String): String = "$reason: undo ${undoStacks[null] ?: 0}, redo ${redoStacks[null] ?: 0}"

  @Suppress("UNUSED_PARAMETER")
  fun clearStacks(fileEditor: FileEditor?) {
    undoStacks.clear()
    redoStacks.clear()
  }

  fun flushCurrentCommandMerger() {}

  fun isUndoInProgress(): Boolean = false

  fun isRedoInProgress(): Boolean = false
}
