/*
 * Forwards this project's command and undo events to every remote client session as patch items,
 * so each client can rebuild the same command structure. commandStarted opens an accumulating
 * patch session per client and pushes a start descriptor, undoableActionAdded pushes one update
 * per action listing the affected files, and commandFinished pushes the final descriptor and a
 * finish marker and then closes the session. The per-client patch engine's current session links
 * these calls, so they must arrive in start, actions, finish order. Session labels come from an
 * encoded string table in the companion object, decoded on demand and cached.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    // Events raised while a backend-first undo or redo is replaying are not forwarded as new
    // commands.
    if (isUndoRedoBackendFirstInProgress()) return
    // A null name becomes empty, so the label and descriptor never contain the text null.
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decodeString(-553419497, -553437295, 111488207645647L.toInt()) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()

      // Only transparent actions get a group at start; any other group is resolved later by
      // getGroupId in commandFinished, so the start descriptor carries null here.
      val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) {
        RdTrnspGroupId()
      }
      else {
        null
      }
      pushChange(
        session,
        RdCmdItem(
          RdPatchCmdDescriptorStart(
            commandName = decodeString(-535640722, 535656047, 138383310640062L.toInt()) + commandName,
            groupId = groupId,
            projectId = projectId,
          )
        )
      )
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    withSession { session ->
      val documents = action.affectedDocuments?.mapNotNull { docRef -> getFileId(session, docRef) }?.toList()
      // If no document mapped, nothing is pushed for this client. For example, two affected
      // documents, neither bound to the client, give an empty list and an early return.
      if (documents?.isEmpty() == true) {
        return@withSession
      }
      val patch = RdPatchUndoableActionUpdate(
        actionType = type.toString(),
        fileIds = documents,
        isGlobal = action.isGlobal,
        projectId = project.getOrCreateRdProjectId(),
      )
      pushChange(session, RdCmdItem(patch))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // Unlike commandStarted, a null name is not replaced here, so the label would end in the text
    // null. The descriptor below uses the commandName argument instead.
    val currentCommandName = CommandProcessor.getInstance().currentCommandName
    // withCloseSession visits only clients whose engine has an open session, so a finish without a
    // matching start pushes nothing.
    withCloseSession(decodeString(1490123080, 1490109328, 39738527543191L.toInt()) + currentCommandName) { session ->
      pushChange(
        session,
        RdCmdItem(
          RdPatchCmdDescriptorUpdate(
            commandName = decodeString(1060464311, -1060454732, 19732140224609L.toInt()) + commandName,
            groupId = getGroupId(session, commandGroupId, isTransparent),
            projectId = project.getOrCreateRdProjectId(),
          )
        )
      )
      // The finish marker follows the update, so the client receives the final name and group
      // before the command ends.
      pushChange(
        session,
        RdCmdItem(
          RdPatchCmdDescriptorFinish(
            project.getOrCreateRdProjectId()
          )
        )
      )
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    // When isBackendFirstUndoSupported returns false, this method returns before forwarding
    // anything.
    if (!isBackendFirstUndoSupported()) return
    // An undo or redo started by a frontend request is not echoed back.
    if (undoManager().isFrontendRequestProcessing()) return
    val textControlId = (editor as? TextEditor)?.editor?.let { BackendEditorHost.getTextControlId(it) }
    // A non-text editor, or a text editor without a registered text control id, is skipped. A null
    // editor passes with a null ctrlId.
    if (editor != null && textControlId == null) return
    val projectId = project.getOrCreateRdProjectId()
    withStartSession(decodeString(987782223, 987781036, 5992467155603L.toInt())) { session ->
      pushChange(
        session,
        RdCmdItem(
          RdPatchCmdDescriptorStart(
            commandName = "",
            groupId = RdUndoGroupId(
              ctrlId = textControlId,
              isUndo = isUndo,
            ),
            projectId = projectId,
          )
        )
      )
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }
    // Closing right after the start sends the start and finish pair as one complete session. The
    // block is empty because nothing else is pushed.
    withCloseSession(decodeString(987782222, 987788364, 5992467155603L.toInt())) { _ ->
    }
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }

  /**
   * The two editor group constants are matched by identity, and the other cases by type, in this
   * order. For example, the String "x" gives RdStringGroupId("x"). A DocCommandGroupId gives null,
   * the same result as an unknown type.
   */
  private fun getGroupId(session: ClientAppSession, groupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    if (isTransparent) {
      return RdTrnspGroupId()
    }
    if (groupId === EditorActionUtil.EDIT_COMMAND_GROUP) {
      return RdEdtGroupId()
    }
    else if (groupId === EditorActionUtil.DELETE_COMMAND_GROUP) {
      return RdDelGroupId()
    }
    else if (groupId is DocCommandGroupId) {
      return null
    }
    else if (groupId is String) {
      return RdStringGroupId(groupId)
    }
    else if (groupId is Int) {
      return RdIntGroupId(groupId)
    }
    else if (groupId is Document) {
      return getDocumentGroupId(session, groupId)
    }
    return null
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Returns null when the document has no backing file or the file is not bound for this
    // session.
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    return file.bind(session)?.let { fileId -> RdDocGroupId(fileId) }
  }

  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(isStart = true) { session ->
      val sessionText = decodeString(13795097, -13771321, 41536642509261L.toInt()) + name +
                        decodeString(13795096, -13786188, 41536642509261L.toInt()) + session.clientId

      // UNDISPATCHED runs the coroutine on the caller's thread up to its first suspension point.
      // So the session is opened and block pushes its items before the caller continues, unless
      // one of those calls suspends.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        val token = session.getEngine().openAccumulatingSession(true, sessionText, session)
        block(session)
        // The lifetime bounds the global markup suppression to the life of this accumulating
        // session.
        val lifetimeDefinition = LifetimeDefinition()
        try {
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lifetimeDefinition.lifetime, sessionText)
          token.session.awaitCompleted()
        }
        finally {
          // Terminating in finally lifts the suppression even if awaiting completion fails or is
          // cancelled.
          lifetimeDefinition.terminate()
        }
      }
    }
  }

  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block(session)
      val engine = session.getEngine()
      engine.closeCurrentSession(decodeString(715933071, 715921495, 45282556138309L.toInt()) + name +
                                 decodeString(715933070, -715935655, 45282556138309L.toInt()) + session.clientId)
    }
  }

  /**
   * isStart bypasses the open-session check, because starting is what creates the session.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(getApplication(), ClientKind.REMOTE) { session ->
      // closing only applies to sessions that currently have an open patch session
      if (!isStart && (session.getEngine() as RdPatchEngine).currentSession == null) {
        return@forEachSession
      }
      block(session)
    }
  }

  private fun pushChange(session: ClientAppSession, item: RdPatchItem) {
    // Items go into whatever change scope the engine currently holds, so callers push only inside
    // the session helpers.
    session.getEngine().currentChangeScope.pushChange(item)
  }

  private fun undoManager(): BackendUndoManager {
    // The cast throws if the project's undo manager is another implementation.
    return UndoManager.getInstance(project) as BackendUndoManager
  }

  /**
   * Returns true only when backend-first undo is supported and an undo or redo is running.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false

    if (undoManager().isUndoInProgress()) return true
    return undoManager().isRedoInProgress()
  }

  private fun isBackendFirstUndoSupported(): Boolean {
    return false
  }

  companion object {
    // Encoded string table; entries are decoded on first use and cached
    private val encodedStrings: Array<String?>
    /**
     * This is a cache indexed by the same slot as encodedStrings. Each slot is filled by
     * decodeString the first time it is read.
     */
    private val decodedStrings: Array<String?>

    private val BACKEND_COMMAND_PREFIX: String

    init {
      // Both tables hold 20 slots. The second unpack writes after the count returned by the first,
      // so the two blocks fill one contiguous range.
      val strings = arrayOfNulls<String>(20)
      val count = unpackStrings("", 7, 44, strings, 0)
      unpackStrings("", 80, 112, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(20)
      BACKEND_COMMAND_PREFIX = decodeString(2056103989, 2056097591, 131664278568700L.toInt())
    }

    // Splits a packed block into length-prefixed segments (the first length is given) and unmasks each segment
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each character is XORed with key xor segmentMask(position). For example, key 7 at position
      // 0 uses 7 xor 19 = 20. After each segment, the next character of data gives the next
      // segment's length.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor segmentMask(j))).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // Returns the next free index in target once the whole block is consumed.
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    /**
     * The mask repeats every 7 characters. For example, position 9 gives 9 % 7 = 2, so the mask is
     * 107.
     */
    private fun segmentMask(position: Int): Int = when (position % 7) {
      0 -> 19
      1 -> 18
      2 -> 107
      3 -> 16
      4 -> 78
      5 -> 53
      else -> 11
    }

    /**
     * The slot is the low 16 bits of slotKey xor seed xor 0x16da. Two rolling byte keys then
     * decode even and odd positions separately. Both keys are derived from cipherKey xor seed
     * minus a shift that depends on the first encoded character.
     */
    private fun decodeString(slotKey: Int, cipherKey: Int, seed: Int): String {
      val slot = (slotKey xor seed xor 0x16da) and 0xffff
      // A cached slot returns at once, so each entry is decoded at most once.
      decodedStrings[slot]?.let { return it }
      // The !! throws if the computed slot was never filled by unpackStrings.
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = firstCharShift(chars[0].code and 0xff)
      val mixed = cipherKey xor seed
      var evenKey = (mixed and 0xff) - shift
      // Wraps into 0..255. For example, a low byte of 10 with a shift of 48 gives -38 + 256 = 218.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and XORed with the just-decoded character.
          // Each output character therefore affects how the next even position is decoded.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          // The odd key is updated the same way but independently, so even and odd positions form
          // two separate chains.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * The caller masks the argument with 0xff, so the else branch is reached only for 255.
     */
    private fun firstCharShift(value: Int): Int = when (value) {
      0 -> 110; 1 -> 90; 2 -> 48; 3 -> 174; 4 -> 121; 5 -> 165; 6 -> 171; 7 -> 154
      8 -> 120; 9 -> 159; 10 -> 135; 11 -> 203; 12 -> 194; 13 -> 119; 14 -> 167; 15 -> 105
      16 -> 60; 17 -> 68; 18 -> 181; 19 -> 88; 20 -> 238; 21 -> 207; 22 -> 244; 23 -> 237
      24 -> 137; 25 -> 254; 26 -> 152; 27 -> 245; 28 -> 126; 29 -> 145; 30 -> 99; 31 -> 25
      32 -> 144; 33 -> 248; 34 -> 160; 35 -> 0; 36 -> 86; 37 -> 177; 38 -> 8; 39 -> 168
      40 -> 55; 41 -> 189; 42 -> 252; 43 -> 124; 44 -> 75; 45 -> 225; 46 -> 18; 47 -> 206
      48 -> 3; 49 -> 192; 50 -> 87; 51 -> 50; 52 -> 21; 53 -> 122; 54 -> 176; 55 -> 96
      56 -> 41; 57 -> 40; 58 -> 247; 59 -> 14; 60 -> 29; 61 -> 134; 62 -> 71; 63 -> 218
      64 -> 216; 65 -> 97; 66 -> 117; 67 -> 92; 68 -> 12; 69 -> 44; 70 -> 217; 71 -> 140
      72 -> 169; 73 -> 173; 74 -> 33; 75 -> 94; 76 -> 113; 77 -> 191; 78 -> 242; 79 -> 178
      80 -> 136; 81 -> 47; 82 -> 63; 83 -> 141; 84 -> 208; 85 -> 116; 86 -> 17; 87 -> 28
      88 -> 138; 89 -> 215; 90 -> 182; 91 -> 24; 92 -> 85; 93 -> 1; 94 -> 102; 95 -> 115
      96 -> 229; 97 -> 179; 98 -> 241; 99 -> 26; 100 -> 57; 101 -> 34; 102 -> 59; 103 -> 149
      104 -> 15; 105 -> 183; 106 -> 220; 107 -> 80; 108 -> 250; 109 -> 56; 110 -> 107; 111 -> 199
      112 -> 46; 113 -> 38; 114 -> 170; 115 -> 228; 116 -> 42; 117 -> 95; 118 -> 243; 119 -> 205
      120 -> 2; 121 -> 9; 122 -> 198; 123 -> 214; 124 -> 143; 125 -> 114; 126 -> 196; 127 -> 30
      128 -> 64; 129 -> 127; 130 -> 31; 131 -> 231; 132 -> 156; 133 -> 93; 134 -> 200; 135 -> 16
      136 -> 108; 137 -> 53; 138 -> 82; 139 -> 166; 140 -> 147; 141 -> 240; 142 -> 151; 143 -> 175
      144 -> 23; 145 -> 148; 146 -> 232; 147 -> 210; 148 -> 61; 149 -> 73; 150 -> 62; 151 -> 195
      152 -> 253; 153 -> 202; 154 -> 158; 155 -> 81; 156 -> 76; 157 -> 123; 158 -> 239; 159 -> 104
      160 -> 66; 161 -> 125; 162 -> 133; 163 -> 193; 164 -> 49; 165 -> 211; 166 -> 45; 167 -> 132
      168 -> 77; 169 -> 111; 170 -> 43; 171 -> 7; 172 -> 20; 173 -> 4; 174 -> 226; 175 -> 89
      176 -> 142; 177 -> 235; 178 -> 236; 179 -> 5; 180 -> 187; 181 -> 39; 182 -> 164; 183 -> 78
      184 -> 22; 185 -> 67; 186 -> 150; 187 -> 197; 188 -> 79; 189 -> 74; 190 -> 129; 191 -> 13
      192 -> 139; 193 -> 153; 194 -> 54; 195 -> 227; 196 -> 184; 197 -> 234; 198 -> 213; 199 -> 162
      200 -> 180; 201 -> 221; 202 -> 246; 203 -> 98; 204 -> 230; 205 -> 130; 206 -> 36; 207 -> 201
      208 -> 190; 209 -> 84; 210 -> 103; 211 -> 131; 212 -> 223; 213 -> 186; 214 -> 69; 215 -> 219
      216 -> 83; 217 -> 6; 218 -> 35; 219 -> 51; 220 -> 161; 221 -> 58; 222 -> 11; 223 -> 112
      224 -> 72; 225 -> 91; 226 -> 204; 227 -> 224; 228 -> 106; 229 -> 251; 230 -> 188; 231 -> 37
      232 -> 65; 233 -> 233; 234 -> 185; 235 -> 19; 236 -> 222; 237 -> 70; 238 -> 157; 239 -> 249
      240 -> 163; 241 -> 109; 242 -> 172; 243 -> 209; 244 -> 146; 245 -> 128; 246 -> 255; 247 -> 27
      248 -> 10; 249 -> 118; 250 -> 155; 251 -> 212; 252 -> 52; 253 -> 100; 254 -> 101
      else -> 32
    }
  }
}
