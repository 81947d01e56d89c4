/*
 * Handles undo, redo and flush requests that arrive from a frontend client for this project,
 * running them against the backend file editor. After an undo or redo it pushes stack-size items
 * through the request's ChangeScope: one for the editor, then one per document the frontend
 * listed. Each is checked against the sizes the frontend sent, and any mismatch is gathered into
 * one message and reported. Two atomic flags share state with callers: one is set between
 * frontendRequestExecutionStarted and frontendRequestExecutionFinished, the other only while the
 * undo or redo itself runs. The companion keeps encoded message texts that are unpacked once and
 * decoded into a cache when first needed.
 */
package com.jetbrains.rdserver.undo

import com.intellij.ide.impl.UndoRemoteBehaviorService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdAbstractUndoRequest
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdStackSizeItem
import com.jetbrains.rd.ide.model.RdUndoFlushRequest
import com.jetbrains.rd.ide.model.RdUndoRedoRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.codeWithMe.undo.RdAbstractUndoManager
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.vfs.bind
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.atomic.AtomicBoolean

@ApiStatus.Experimental
internal class BackendUndoManager(project: Project) : RdAbstractUndoManager(project) {
  companion object {
    // String constants are stored encoded and decoded on first use
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded texts, filled by decodeString. It has 16 slots, so every id passed to
     * decodeString must map to an index from 0 to 15.
     */
    private val decodedStrings = arrayOfNulls<String>(16)

    private val LOG = logger<BackendUndoManager>()

    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(16)
      // Both segments write into the same array, and the second starts at the count returned by
      // the first, so their entries sit next to each other.
      var count = unpackSegment("", 7, 80, result, 0)
      count = unpackSegment("", 10, 107, result, count)
      return result
    }

    // Each entry's length is given by the character that follows the previous entry
    private fun unpackSegment(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Each chunk's characters are XORed with key xor a mask that cycles through seven values by
      // position, then interned and stored. After each chunk, one character gives the next chunk's
      // length. The loop stops once the read position reaches the end of data.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) { 0 -> 89; 1 -> 81; 2 -> 97; 3 -> 78; 4 -> 110; 5 -> 45; else -> 98 }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        out[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        length = data[pos].code
        pos++
      }
    }

    private fun decodeString(id: Int, key: Int, salt: Int): String {
      // The slot index comes from id xor salt xor a fixed constant, keeping the low 16 bits. The
      // same id and salt always land in the same slot, so later calls return the cached string.
      val index = (id xor salt xor 0xffffe4c7.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }

      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character's low byte picks a value from tableKey. That value is
      // subtracted from both running keys.
      val tableKey = tableKey(chars[0].code and 0xff)
      val mixed = key xor salt
      // Even positions start from the low byte of key xor salt, and odd positions start from its
      // second byte. A negative result wraps into 0..255; for example 10 - 20 = -10 becomes 246.
      var evenKey = (mixed and 0xff) - tableKey
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) oddKey += 256

      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each running key is rotated right by 3 within 8 bits, then XORed with the character
          // just decoded. Every character therefore depends on all earlier characters at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Lookup used only by decodeString, with input values 0..255. Any value not listed, which here
     * is 255, falls to the else branch.
     */
    private fun tableKey(value: Int): Int = when (value) {
      0 -> 193; 1 -> 239; 2 -> 207; 3 -> 201; 4 -> 149; 5 -> 180; 6 -> 52; 7 -> 48
      8 -> 44; 9 -> 252; 10 -> 165; 11 -> 151; 12 -> 99; 13 -> 43; 14 -> 26; 15 -> 27
      16 -> 95; 17 -> 182; 18 -> 142; 19 -> 129; 20 -> 53; 21 -> 192; 22 -> 130; 23 -> 97
      24 -> 6; 25 -> 45; 26 -> 225; 27 -> 109; 28 -> 160; 29 -> 133; 30 -> 116; 31 -> 57
      32 -> 51; 33 -> 248; 34 -> 64; 35 -> 240; 36 -> 40; 37 -> 188; 38 -> 104; 39 -> 185
      40 -> 59; 41 -> 113; 42 -> 234; 43 -> 210; 44 -> 74; 45 -> 123; 46 -> 158; 47 -> 166
      48 -> 68; 49 -> 241; 50 -> 124; 51 -> 98; 52 -> 31; 53 -> 118; 54 -> 143; 55 -> 56
      56 -> 78; 57 -> 101; 58 -> 15; 59 -> 155; 60 -> 179; 61 -> 132; 62 -> 14; 63 -> 131
      64 -> 16; 65 -> 218; 66 -> 83; 67 -> 70; 68 -> 85; 69 -> 141; 70 -> 91; 71 -> 46
      72 -> 253; 73 -> 90; 74 -> 115; 75 -> 196; 76 -> 140; 77 -> 245; 78 -> 112; 79 -> 22
      80 -> 32; 81 -> 172; 82 -> 175; 83 -> 73; 84 -> 244; 85 -> 206; 86 -> 224; 87 -> 42
      88 -> 33; 89 -> 187; 90 -> 197; 91 -> 24; 92 -> 105; 93 -> 62; 94 -> 236; 95 -> 190
      96 -> 229; 97 -> 128; 98 -> 134; 99 -> 200; 100 -> 60; 101 -> 61; 102 -> 120; 103 -> 80
      104 -> 167; 105 -> 243; 106 -> 87; 107 -> 230; 108 -> 0; 109 -> 55; 110 -> 205; 111 -> 50
      112 -> 122; 113 -> 76; 114 -> 4; 115 -> 173; 116 -> 86; 117 -> 82; 118 -> 177; 119 -> 232
      120 -> 39; 121 -> 127; 122 -> 146; 123 -> 246; 124 -> 212; 125 -> 20; 126 -> 247; 127 -> 195
      128 -> 10; 129 -> 227; 130 -> 96; 131 -> 8; 132 -> 126; 133 -> 184; 134 -> 164; 135 -> 233
      136 -> 5; 137 -> 161; 138 -> 100; 139 -> 163; 140 -> 117; 141 -> 84; 142 -> 162; 143 -> 250
      144 -> 79; 145 -> 189; 146 -> 148; 147 -> 66; 148 -> 254; 149 -> 77; 150 -> 168; 151 -> 65
      152 -> 92; 153 -> 102; 154 -> 137; 155 -> 29; 156 -> 139; 157 -> 194; 158 -> 28; 159 -> 150
      160 -> 9; 161 -> 94; 162 -> 93; 163 -> 17; 164 -> 72; 165 -> 211; 166 -> 19; 167 -> 235
      168 -> 176; 169 -> 181; 170 -> 222; 171 -> 38; 172 -> 153; 173 -> 103; 174 -> 12; 175 -> 214
      176 -> 88; 177 -> 49; 178 -> 11; 179 -> 249; 180 -> 152; 181 -> 238; 182 -> 216; 183 -> 106
      184 -> 34; 185 -> 136; 186 -> 107; 187 -> 191; 188 -> 221; 189 -> 183; 190 -> 21; 191 -> 237
      192 -> 156; 193 -> 171; 194 -> 145; 195 -> 81; 196 -> 135; 197 -> 3; 198 -> 223; 199 -> 169
      200 -> 255; 201 -> 147; 202 -> 231; 203 -> 75; 204 -> 209; 205 -> 198; 206 -> 30; 207 -> 208
      208 -> 35; 209 -> 213; 210 -> 89; 211 -> 108; 212 -> 121; 213 -> 154; 214 -> 69; 215 -> 159
      216 -> 63; 217 -> 157; 218 -> 110; 219 -> 228; 220 -> 25; 221 -> 2; 222 -> 204; 223 -> 18
      224 -> 217; 225 -> 1; 226 -> 226; 227 -> 186; 228 -> 203; 229 -> 242; 230 -> 111; 231 -> 170
      232 -> 119; 233 -> 215; 234 -> 41; 235 -> 58; 236 -> 125; 237 -> 174; 238 -> 23; 239 -> 202
      240 -> 144; 241 -> 138; 242 -> 251; 243 -> 71; 244 -> 178; 245 -> 54; 246 -> 47; 247 -> 219
      248 -> 13; 249 -> 220; 250 -> 67; 251 -> 7; 252 -> 36; 253 -> 199; 254 -> 114; else -> 37
    }
  }

  /**
   * True only while undoOrRedo runs for a frontend request, and read through
   * isFrontendRequestProcessing.
   */
  private val isFrontendUndoRequestProcessing = AtomicBoolean()
  /**
   * Set and cleared by the frontendRequestExecution methods. While it is true, canUseOriginator
   * returns false.
   */
  private val isFrontendRequestExecuting = AtomicBoolean()

  override fun canUseOriginator(): Boolean = !isFrontendRequestExecuting.get()

  override fun createUndoSpy(): UndoSpy = BackendUndoSpy(project)

  /**
   * Uses the reference's own file when it has one. Otherwise it looks up the file of the
   * reference's document. It returns null if neither exists.
   */
  override fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    val file = docRef.file
    if (file != null) {
      return file.bind(session)
    }

    val document = docRef.document ?: return null

    val docRefFile = FileDocumentManager.getInstance().getFile(document) ?: return null
    return docRefFile.bind(session)
  }

  internal fun frontendRequestExecutionStarted() {
    isFrontendRequestExecuting.set(true)
  }

  internal fun frontendRequestExecutionFinished() {
    isFrontendRequestExecuting.set(false)
  }

  /**
   * Only two request types are handled; any other RdAbstractUndoRequest is ignored.
   */
  internal fun handleFrontendRequest(context: RequestExecutionContext, changeScope: ChangeScope, request: RdAbstractUndoRequest) {
    if (request is RdUndoRedoRequest) {
      handleUndoRedoRequest(context, changeScope, request)
    }
    else if (request is RdUndoFlushRequest) {
      handleUndoFlushRequest()
    }
  }

  internal fun isFrontendRequestProcessing() = isFrontendUndoRequestProcessing.get()

  private fun handleUndoRedoRequest(context: RequestExecutionContext, changeScope: ChangeScope, request: RdUndoRedoRequest) {
    // Shared by every pushStackSizeItem call, so mismatches for several files are joined with
    // newlines into one report.
    var errorMessage: String? = null

    // A null fileId and docRef stand for the editor-level entry, which getIndex maps to index 0 of
    // the frontend's size arrays.
    fun pushStackSizeItem(fileId: RdFileId?, docRef: DocumentReference?) {
      val undoStackSize = getStackSize(docRef, true)
      val redoStackSize = getStackSize(docRef, false)

      val stackSizesMatch = sameStackSizes(fileId, request, undoStackSize, redoStackSize)
      val stackSizeItem =
        if (stackSizesMatch) {
          RdStackSizeItem(fileId, undoStackSize, redoStackSize)
        }
        else {
          val currentErrorMessage = decodeString(1780848090 - 5163, 1780848090 + 24815, 137596086412645L.toInt()) + fileId +
                                    decodeString(1780848090 - 5166, 1780848090 + 15129, 137596086412645L.toInt())
          when (val ref = errorMessage) {
            null -> errorMessage = currentErrorMessage
            else -> errorMessage = "$ref\n$currentErrorMessage"
          }

          // On a mismatch, -1 is sent for both sizes instead of the backend's real values.
          RdStackSizeItem(fileId, -1, -1)
        }

      changeScope.pushChange(stackSizeItem)
    }

    val isUndo = request.isUndo
    val fileEditor = getFileEditor(context, request)

    // Document references are collected before the undo runs. Only those whose fileId appears in
    // request.fileIds are kept.
    val frontendFileIdsDocRefs = getDocRefs(context.appSession, fileEditor).filter {
      request.fileIds.contains(it.fileId)
    }

    val undoRedoAvailable = isUndoRedoAvailable(fileEditor, isUndo)
    if (!undoRedoAvailable) {
      // When undo or redo is unavailable, nothing is undone and no stack sizes are pushed. Only
      // this error is reported.
      errorMessage = decodeString(1374400020 + 12006, -1374400020 - 14387, 43223176460347L.toInt())
    }
    else {
      isFrontendUndoRequestProcessing.set(true)
      // The finally block clears the flag even if undoOrRedo throws.
      try {
        undoOrRedo(fileEditor, isUndo)
      } finally {
        isFrontendUndoRequestProcessing.set(false)
      }

      if (UndoRemoteBehaviorService.debugExperimentalFrontendUndo()) {
        val dump = dumpState(fileEditor, decodeString(1374400020 + 12007, -1374400020 - 6317, 43223176460347L.toInt()))
        LOG.warn(dump)
      }

      // Sizes are read after undoOrRedo, so they reflect the new stacks. The editor entry is
      // pushed first, followed by documents in the filtered order.
      pushStackSizeItem(null, null)
      frontendFileIdsDocRefs.forEach { (fileId, docRef) ->
        pushStackSizeItem(fileId, docRef)
      }
    }

    if (errorMessage != null) {
      // The !! is needed because errorMessage is a var captured and changed by a local function,
      // and Kotlin does not smart-cast such a var.
      reportUndoCorruption(fileEditor, errorMessage!!)
    }

  }

  private fun handleUndoFlushRequest() {
    flushCurrentCommandMerger()
  }

  /**
   * The state is logged before and after the stacks are cleared. The stacks are cleared only when
   * the backend fallback setting is on.
   */
  private fun reportUndoCorruption(fileEditor: FileEditor?, errorMessage: String) {
    val backendFallbackEnabled = UndoRemoteBehaviorService.isBackendFallbackEnabled()
    val dump = dumpState(fileEditor, decodeString(-1796314350 - 2265, 1796314350 - 2727, 18345601631990L.toInt()))

    LOG.warn(decodeString(-1796314350 - 2266, -1796314350 - 20571, 18345601631990L.toInt()) + backendFallbackEnabled + "\n" + errorMessage + "\n" + dump)

    if (backendFallbackEnabled) {
      clearStacks(fileEditor)
    }

    LOG.warn(dumpState(fileEditor, decodeString(-1796314350 - 2263, 1796314350 + 1274, 18345601631990L.toInt())))
  }

  private fun getFileEditor(context: RequestExecutionContext, request: RdUndoRedoRequest): FileEditor? {
    // A request without an editor id yields a null editor, and the following undo calls receive
    // that null.
    val fileEditorId = request.fileEditorId ?: return null

    val session = context.appSession
      .projectSessions
      .firstOrNull { it.project == project }
    // Throws IllegalArgumentException when the request's session has no project session for this
    // project.
    require(session != null) { decodeString(-2073134190 + 64229, -2073134190 + 59838, 68747319612091L.toInt()) }

    val backendFileEditorHost = BackendFileEditorHost.getInstance(session)
    val fileEditor = backendFileEditorHost.getEditor(fileEditorId)
    // Throws IllegalArgumentException when the host has no editor with the requested id.
    require(fileEditor != null) { decodeString(-2073134190 + 64222, -2073134190 + 38788, 68747319612091L.toInt()) }
    return fileEditor
  }

  private fun sameStackSizes(fileId: RdFileId?, frontendRequest: RdUndoRedoRequest, backendUndoStackSize: Int, backendRedoStackSize: Int): Boolean {
    val index = getIndex(fileId, frontendRequest)
    // A file missing from request.fileIds has nothing to compare against, so it counts as a match.
    if (index == -1) return true

    return backendUndoStackSize == frontendRequest.undoStackSizes[index]
           &&
           backendRedoStackSize == frontendRequest.redoStackSizes[index]
  }

  // Index 0 belongs to the editor-level entry; document entries follow it in request.fileIds order
  private fun getIndex(fileId: RdFileId?, request: RdUndoRedoRequest): Int {
    // With fileIds [a, b], a null id gives 0, a gives 1, b gives 2, and any other id gives -1.
    if (fileId == null) return 0

    val docIdIndex = request.fileIds.indexOfFirst { it == fileId }
    if (docIdIndex == -1) return -1

    return docIdIndex + 1
  }
}
