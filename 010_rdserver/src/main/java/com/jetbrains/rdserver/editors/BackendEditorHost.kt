/*
 * Builds the patch that carries the initial state of a client's editors, then has markup for those
 * editors restored once the patch is built. getEditorStates opens an accumulating patch-engine
 * session and pushes each document's initial text and each editor's caret into it. It then builds
 * the patch, closes any session it left active and schedules markup recovery on the application
 * thread. Log and assertion messages come from decodeString, which decodes entries of
 * encodedStrings on first use and caches the result in decodedStrings.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.invoke.MethodHandles

// Per-position keys applied to every packed chunk while unpacking.
private val chunkXorKeys = intArrayOf(8, 118, 120, 125, 21, 119, 59)

// Start offsets for decoding, selected by the low byte of a string's first char.
private val decodeOffsets = intArrayOf(
  143, 195, 244, 146, 62, 32, 134, 97, 18, 255,
  46, 145, 223, 218, 52, 65, 91, 137, 153, 75,
  144, 0, 180, 237, 163, 8, 102, 235, 182, 12,
  252, 184, 7, 114, 73, 49, 196, 66, 138, 21,
  121, 171, 89, 147, 152, 10, 199, 203, 197, 178,
  205, 245, 87, 254, 170, 19, 172, 209, 148, 79,
  88, 233, 99, 189, 241, 222, 162, 80, 67, 117,
  142, 37, 42, 111, 57, 51, 159, 207, 192, 106,
  131, 68, 221, 15, 242, 44, 165, 4, 40, 126,
  150, 23, 61, 20, 29, 24, 140, 169, 85, 188,
  104, 11, 38, 183, 58, 71, 125, 253, 48, 185,
  63, 13, 193, 45, 168, 28, 226, 110, 128, 139,
  132, 166, 167, 224, 186, 155, 213, 9, 225, 204,
  230, 239, 127, 64, 27, 174, 47, 141, 1, 151,
  135, 158, 26, 6, 119, 154, 83, 249, 84, 116,
  228, 118, 122, 113, 115, 54, 234, 96, 231, 214,
  36, 95, 101, 76, 157, 98, 190, 246, 31, 156,
  69, 39, 202, 34, 133, 78, 105, 100, 30, 198,
  107, 176, 136, 120, 3, 250, 72, 108, 55, 60,
  41, 25, 103, 70, 238, 56, 200, 59, 22, 43,
  187, 194, 16, 81, 35, 206, 53, 247, 219, 179,
  149, 160, 77, 2, 201, 191, 123, 220, 129, 232,
  212, 215, 236, 86, 173, 248, 82, 251, 216, 94,
  175, 14, 177, 240, 211, 229, 50, 161, 109, 74,
  90, 181, 33, 5, 243, 112, 164, 208, 217, 17,
  210, 130, 92, 227, 93, 124
)

// Strings are kept encoded and decoded on first use.
private val encodedStrings: Array<String?> = arrayOfNulls<String>(17).also { strings ->
  val count = unpackStrings("", '\u001b'.code, 55, strings, 0)
  unpackStrings("", '\r'.code, 1, strings, count)
}

/**
 * Cache parallel to encodedStrings, filled one slot at a time by decodeString.
 */
private val decodedStrings = arrayOfNulls<String>(17)

private val LOG = Logger.getInstance(BackendEditorHost::class.java)

/**
 * Returns the patch holding the initial text and caret state for the given text controls; failures
 * are logged and rethrown.
 */
suspend fun ClientAppSession.getEditorStates(ids: List<TextControlId>): RdPatch {
  // Keeps only the low 32 bits of the long; the same key is passed to every decodeString call
  // below.
  val stringKey = 73085746547960L.toInt()
  // The message lambda is evaluated only when the assertion is enabled and fails, so the string is
  // decoded only then.
  assert(ids.isNotEmpty()) { decodeString(1711905270 + 1462, 1711905270 - 1999, stringKey) }
  LOG.warn(decodeString(1711905270 + 1463, -1711905270 - 23015, stringKey) + clientId +
           decodeString(1711905270 + 1464, 1711905270 + 21330, stringKey) + ids)

  val patch = try {
    val backendEditorHost = BackendEditorHost.getInstance(this)
    val rdPatchEngine = getEngine()
    val sessionReason = decodeString(1711905270 + 1465, -1711905270 + 2067, stringKey)
    rdPatchEngine.softAssertThereIsNoActivePatch(decodeString(1711905270 + 1458, -1711905270 - 10297, stringKey))

    // Recorded before the session opens so the cleanup below closes only sessions this call left
    // behind, not one a caller already had open.
    val hadActivePatch = rdPatchEngine.hasActivePatch
    val result = try {
      rdPatchEngine.openAccumulatingSession(false, sessionReason).use { token ->
        val logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
        logger
          .runCatching {
            token.session.changeScope
            for (id in ids) {
              // An id without a document synchronizer is skipped entirely, including its caret.
              val synchronizer = id.documentId.toSynchronizerOrNull(this@getEditorStates) ?: continue
              when (synchronizer) {
                is PatchEngineDocumentSynchronizer -> {
                  synchronizer.sendInitialTextChange()
                }
              }

              // A document can get its initial text without a caret state when no editor
              // synchronizer is registered for the id.
              val editorSynchronizer = backendEditorHost.tryGetSynchronizer(id) ?: continue
              editorSynchronizer.sendInitialCaretState()
            }
          }
          .getOrLogException(logger)

        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      if (!hadActivePatch && rdPatchEngine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java)
          .error(decodeString(1711905270 + 1455, -1711905270 - 6375, stringKey))
        // Loops because several nested sessions may remain; each call closes only the current one.
        while (rdPatchEngine.hasActivePatch) {
          rdPatchEngine.closeCurrentSession(decodeString(1711905270 + 1456, 1711905270 + 6751, stringKey) + sessionReason)
        }
      }
      throw e
    }

    if (!hadActivePatch && rdPatchEngine.hasActivePatch) {
      Logger.getInstance(PatchEngine::class.java)
        .error(decodeString(1711905270 + 1461, -1711905270 - 11596, stringKey))
      while (rdPatchEngine.hasActivePatch) {
        rdPatchEngine.closeCurrentSession(decodeString(1711905270 + 1454, 1711905270 + 11179, stringKey) + sessionReason)
      }
    }

    application.invokeLater {
      // Runs later on the application thread, so the session may have been disposed in between.
      if (isDisposed) return@invokeLater

      // Sets, so a document or editor named by several ids is recovered once.
      val documentsToRestoreMarkup = hashSetOf<Document>()
      val editorsToRestoreMarkup = hashSetOf<Editor>()

      for (id in ids) {
        val documentSynchronizer = id.documentId.toSynchronizerOrNull(this) ?: continue
        documentsToRestoreMarkup.add(documentSynchronizer.document)

        val editorSynchronizer = backendEditorHost.tryGetSynchronizer(id) ?: continue
        editorsToRestoreMarkup.add(editorSynchronizer.editor)
      }

      val backendMarkupHost = BackendMarkupHost.getInstance(this)

      for (document in documentsToRestoreMarkup) {
        // A document's markup contributor is looked up per project, so recovery is attempted in
        // every project session.
        for (session in this.getProjectSessions()) {
          backendMarkupHost.getContributor(document, session.project)?.recoverMarkupState()
        }
      }

      for (editor in editorsToRestoreMarkup) {
        val contributor = backendMarkupHost.getContributor(editor) ?: continue
        contributor.recoverMarkupState()
      }
    }

    // Returned before the scheduled markup recovery has run.
    result
  }
  catch (e: Throwable) {
    LOG.warn(decodeString(1711905270 + 1450, -1711905270 - 23767, stringKey))
    throw e
  }

  LOG.warn(decodeString(1711905270 + 1457, 1711905270 + 12589, stringKey))
  return patch
}

// Splits a packed string into length-prefixed chunks and stores them from index `start` on.
private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
  // Each chunk is XORed char by char with key xor chunkXorKeys[i % 7], and the char right after a
  // chunk gives the next chunk's length. For example, with firstLength 3 and a 7-char input whose
  // fourth char has code 3, chunks are indices 0..2 and 4..6, two strings are stored and start + 2
  // is returned.
  var count = start
  var length = firstLength
  var position = -1
  while (true) {
    position++
    val chars = packed.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (key xor chunkXorKeys[i % 7])).toChar()
    }
    into[count++] = String(chars).intern()
    position += length
    if (position >= packed.length) return count
    length = packed[position].code
  }
}

/**
 * The slot is the low 16 bits of index xor key xor a fixed mask.
 */
private fun decodeString(index: Int, seed: Int, key: Int): String {
  val slot = (index xor key xor 0xffff9354.toInt()) and 0xffff
  if (decodedStrings[slot] == null) {
    val chars = encodedStrings[slot]!!.toCharArray()
    // The low byte of the first still-encoded char selects the start offset.
    val offset = decodeOffsets[chars[0].code and 0xff]
    val mixed = seed xor key
    // Subtraction wraps into 0..255; for instance, a low byte of 10 and an offset of 20 give -10,
    // corrected to 246.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Even and odd positions use separate keys; each key is rotated right by 3 within 8 bits
        // and XORed with the char just decoded, so every char depends on those before it at the
        // same parity.
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and cached, so later calls with the same slot skip decoding and return the same
    // instance.
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}

/** Sends an editor's caret state to the client. */
interface BackendEditorSynchronizer {
  /**
   * The editor whose markup getEditorStates recovers after the patch is built.
   */
  val editor: Editor

  fun sendInitialCaretState()
}

/** The editors a client has open on the host, by text control id (a client-session service). */
class BackendEditorHost {
  /**
   * Concurrent map from text control id to synchronizer; lookups of ids not present return null.
   */
  private val synchronizers = java.util.concurrent.ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  companion object {
    /** The text control id of an editor shown to a client, kept in the editor's user data. */
    val TEXT_CONTROL_ID: com.intellij.openapi.util.Key<TextControlId> = com.intellij.openapi.util.Key.create("rdserver.textControlId")

    /**
     * One instance per client application session, obtained through the session's services.
     */
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)

    /**
     * Null when the editor carries no TEXT_CONTROL_ID user data.
     */
    fun getTextControlId(editor: Editor): TextControlId? = editor.getUserData(TEXT_CONTROL_ID)
  }
}
