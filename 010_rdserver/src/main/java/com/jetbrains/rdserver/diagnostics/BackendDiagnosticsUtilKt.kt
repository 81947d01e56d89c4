/*
 * Gathers diagnostic logs and sends them to a client. getLogsFromBackend asks for consent, then
 * calls collectLogsBackend, which can fetch logs from every other remote client session at once
 * through collectClientLogs and getLogsFromClient. archiveUserLogs then zips the results into one
 * temporary archive. The archive goes back through the session's FileTransmissionService and is
 * deleted once that transfer settles. Constant text comes from packed tables that are unpacked at
 * load time and decoded on first use through shared caches.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.currentSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.itemStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Seven per-position masks: unpackStrings picks one with index % 7, so this array must keep
 * exactly seven entries.
 */
private val STRING_CHUNK_MASKS = intArrayOf(56, 47, 76, 105, 20, 78, 96)

/**
 * 256 entries, indexed by the low byte of an encoded string's first char. decodeFrom masks that
 * byte with 0xff, so every index lands in range.
 */
private val STRING_SEEDS = intArrayOf(
  198, 87, 56, 36, 230, 58, 64, 141, 4, 75, 15, 35, 97, 109, 201, 41,
  133, 186, 236, 94, 217, 136, 68, 237, 111, 167, 24, 229, 223, 253, 144, 73,
  254, 96, 115, 122, 60, 221, 194, 190, 39, 210, 180, 61, 228, 240, 17, 67,
  172, 34, 69, 105, 175, 104, 239, 25, 112, 218, 42, 27, 3, 165, 33, 192,
  21, 5, 99, 59, 45, 54, 205, 76, 209, 72, 62, 8, 250, 124, 88, 114,
  243, 125, 161, 86, 225, 85, 22, 251, 216, 28, 53, 191, 196, 121, 226, 188,
  101, 224, 245, 151, 213, 95, 252, 13, 79, 108, 145, 132, 235, 66, 29, 234,
  247, 50, 199, 202, 183, 255, 70, 18, 189, 242, 143, 74, 233, 169, 65, 91,
  200, 182, 43, 40, 139, 31, 162, 244, 163, 179, 232, 181, 146, 246, 220, 157,
  126, 103, 106, 129, 140, 135, 130, 20, 187, 51, 80, 12, 81, 84, 107, 159,
  48, 204, 203, 123, 164, 78, 158, 23, 127, 227, 214, 44, 11, 155, 185, 215,
  176, 211, 82, 52, 37, 102, 148, 46, 110, 249, 153, 49, 117, 90, 154, 57,
  142, 131, 149, 9, 184, 83, 10, 116, 222, 134, 19, 156, 89, 231, 177, 160,
  47, 208, 118, 120, 63, 14, 32, 212, 168, 152, 173, 195, 238, 119, 0, 71,
  170, 98, 193, 166, 93, 6, 16, 171, 100, 7, 113, 2, 207, 38, 30, 178,
  138, 248, 1, 241, 206, 174, 26, 219, 92, 147, 128, 77, 55, 150, 197, 137,
)

/**
 * Per-position masks for the dialog table, used the same way as STRING_CHUNK_MASKS.
 */
private val DIALOG_CHUNK_MASKS = intArrayOf(69, 52, 60, 20, 100, 93, 60)

/**
 * Seed table for dialog strings, indexed by first-char low byte like STRING_SEEDS.
 */
private val DIALOG_STRING_SEEDS = intArrayOf(
  9, 33, 31, 77, 102, 147, 125, 107, 203, 228, 176, 87, 0, 71, 26, 68,
  238, 149, 110, 198, 58, 150, 151, 234, 169, 130, 191, 85, 154, 182, 177, 46,
  181, 52, 192, 129, 188, 80, 209, 70, 185, 174, 201, 180, 206, 6, 229, 108,
  10, 83, 213, 241, 255, 42, 183, 186, 69, 82, 242, 18, 19, 2, 40, 84,
  11, 227, 218, 211, 111, 100, 233, 146, 205, 210, 118, 119, 106, 53, 114, 94,
  64, 221, 175, 225, 237, 157, 250, 133, 245, 148, 59, 17, 214, 208, 45, 145,
  55, 207, 140, 156, 30, 135, 97, 165, 195, 219, 81, 139, 247, 109, 166, 86,
  168, 240, 223, 1, 92, 243, 88, 248, 95, 217, 96, 23, 222, 232, 44, 75,
  98, 171, 93, 215, 235, 54, 79, 8, 239, 236, 24, 187, 89, 153, 37, 115,
  74, 25, 167, 49, 244, 173, 43, 67, 73, 164, 231, 170, 226, 155, 190, 138,
  90, 34, 12, 200, 99, 142, 112, 116, 3, 124, 254, 212, 161, 202, 158, 230,
  141, 7, 15, 172, 101, 160, 152, 47, 179, 253, 104, 39, 20, 199, 131, 66,
  56, 120, 204, 78, 113, 61, 162, 38, 16, 163, 103, 76, 144, 224, 65, 41,
  134, 57, 48, 62, 35, 121, 251, 5, 27, 159, 50, 197, 137, 249, 127, 51,
  21, 105, 63, 184, 246, 60, 128, 72, 196, 143, 252, 14, 32, 189, 28, 122,
  22, 91, 220, 132, 216, 13, 123, 194, 178, 126, 29, 117, 4, 193, 36, 136,
)

// Splits a blob of length-prefixed masked chunks into the table, starting at the given slot; returns the next free slot.
private fun unpackStrings(blob: String, firstLength: Int, key: Int, masks: IntArray, into: Array<String?>, start: Int): Int {
  // slot advances once per chunk. The caller uses the returned slot to append a second blob after
  // the first.
  var slot = start
  var length = firstLength
  var position = 0
  while (true) {
    // Only the first chunk's length comes from the caller; each later length is read from the char
    // just before its chunk.
    val chars = blob.substring(position, position + length).toCharArray()
    for (index in chars.indices) {
      // Each char is XORed with key XOR mask, for example char 65, key 105, mask 56: 105 xor 56 =
      // 81, then 65 xor 81 = 16.
      chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
    }
    into[slot++] = String(chars).intern()
    position += length
    // Stops exactly at the end of the blob, so the final chunk has no trailing length char.
    if (position >= blob.length) return slot
    length = blob[position].code
    position++
  }
}

/**
 * Both blobs fill one 24-slot table in order; more chunks than slots would throw
 * ArrayIndexOutOfBoundsException during class initialization.
 */
private val strings: Array<String?> = arrayOfNulls<String>(24).also { table ->
  val next = unpackStrings("", 34, 105, STRING_CHUNK_MASKS, table, 0)
  unpackStrings("", 32, 20, STRING_CHUNK_MASKS, table, next)
}
/**
 * Parallel to strings with the same size and index; a slot stays null until decodeFrom first
 * decodes it.
 */
private val stringCache = arrayOfNulls<String>(24)

/**
 * Held in an object so this table is built only on the first dialog-string decode, not when the
 * file's other values load.
 */
private object DialogStrings {
  val encoded: Array<String?> = arrayOfNulls<String>(5).also { table ->
    val next = unpackStrings("", 47, 48, DIALOG_CHUNK_MASKS, table, 0)
    unpackStrings("", 24, 93, DIALOG_CHUNK_MASKS, table, next)
  }
  val cache = arrayOfNulls<String>(5)
}

// Decodes an obfuscated string constant on first use and caches the result.
private fun decodeFrom(encoded: Array<String?>, cache: Array<String?>, seeds: IntArray, index: Int, offset: Int, key: Int): String {
  // A cached entry short-circuits decoding, so each slot is decoded at most once.
  cache[index]?.let { return it }
  val chars = encoded[index]!!.toCharArray()
  val seed = seeds[chars[0].code and 0xff]
  val mixed = offset xor key
  // The low byte of offset XOR key minus the seed, wrapped into 0..255, for example byte 10 with
  // seed 20 gives -10 + 256 = 246.
  var evenKey = (mixed and 0xff) - seed
  if (evenKey < 0) {
    evenKey += 256
  }
  // The second byte of offset XOR key gives the odd-position key, wrapped the same way.
  var oddKey = ((mixed and 0xffff) ushr 8) - seed
  if (oddKey < 0) {
    oddKey += 256
  }
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The key rotates right by 3 within 8 bits, then is XORed with the char just decoded. Chars
      // must therefore be decoded strictly in order.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interned so repeated lookups share one instance, matching the unpacked table entries.
  val decoded = String(chars).intern()
  cache[index] = decoded
  return decoded
}

@Suppress("SameParameterValue")
private fun decodeString(
  value: Int,
  offset: Int,
  key: Int,
): String {
  // The 16-bit index must fall in 0..23, or the table access throws.
  val index = (value xor key xor 0xffff9c91.toInt()) and 0xffff
  return decodeFrom(strings, stringCache, STRING_SEEDS, index, offset, key)
}

private fun decodeDialogString(value: Int, offset: Int, key: Int): String {
  // The same scheme with its own constant; the result must fall in 0..4 for the five dialog slots.
  val index = (value xor key xor 0x4d27) and 0xffff
  return decodeFrom(DialogStrings.encoded, DialogStrings.cache, DIALOG_STRING_SEEDS, index, offset, key)
}

/**
 * Logs under BackendDiagnosticsHost's category.
 */
private val logger: Logger = logger<BackendDiagnosticsHost>()

/**
 * Returns a temp zip whose name is a prefix, a separator and a timestamp. Client logs are fetched
 * only when collectClientLogs is true, under a cancellable progress. Otherwise the archive is
 * written with no entries. The caller owns the file and must delete it.
 */
internal suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  val key = 13777796182318L.toInt()
  val userLogs = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(decodeString(458876070 + 18713, -458876070 - 21279, key)), true) {
      collectClientLogs()
    }
  } else {
    emptyList()
  }

  // The archive prefix differs when this process runs as a remote-development host.
  val isHost = AppMode.isRemoteDevHost()
  val logArchivePrefix = if (isHost) decodeString(458876070 + 18711, -458876070 - 25242, key) else decodeString(458876070 + 18710, -458876070 - 9744, key)
  // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class.
  val archiveSuffix = SimpleDateFormat(decodeString(458876070 + 18709, -458876070 - 37072, key)).format(Date())
  // The last argument true asks for deletion on JVM exit in case the caller never removes the
  // file.
  val zippedLogsFile = FileUtil.createTempFile(logArchivePrefix + decodeString(458876070 + 18708, -458876070 - 16609, key) + archiveSuffix, decodeString(458876070 + 18707, 458876070 + 27564, key), true)
  // Zipping runs under a non-cancellable progress, unlike the fetch step.
  withProgress(project, IdeBundle.message(decodeString(458876070 + 18705, -458876070 - 38706, key),), false) {
    // Blocking zip writes run on the IO dispatcher.
    withContext(Dispatchers.IO) {
      // use closes the archive even if copying an entry throws.
      Compressor.Zip(zippedLogsFile).use { zip ->
        archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
      }
    }
  }
  return zippedLogsFile
}

private suspend fun <T> withProgress(project: Project?, @NlsContexts.ProgressTitle title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  // With a project, progress is shown as a background task. Without one, the action runs in a
  // plain coroutineScope with no progress UI.
  return if (project != null) withBackgroundProgress(project, title, cancellable, action) else coroutineScope(action)
}

/**
 * Each triple is an optional fetched archive, a session name and an optional error. Entries with
 * the same name still get distinct prefixes from the shared generator. A triple with neither file
 * nor error adds nothing to the zip.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val key = 116570365057621L.toInt()
  userLogs.forEach { (lowLevelLog, logName, logError) ->
    val logNameWithPrefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(logName))
    lowLevelLog?.let {
      // The fetched zip's contents are copied under the prefix. Its temp location is deleted right
      // after, so the archive holds the only copy.
      compressor.addAllFromZip(lowLevelLog.toPath(), logNameWithPrefix)
      lowLevelLog.toPath().deleteTempDirectory()
    }
    logError?.let {
      // Failed fetches are logged with the session name and error text, not added to the archive.
      logger.error(decodeString(-657709260 + 40854, -657709260 + 48115, key) + logName + decodeString(-657709260 + 40855, 657709260 - 55477, key) + logError)
    }
  }
}

fun getFingerprints(): FingerprintsData {
  val fingerprintJsonManager = FingerprintJsonManager()
  // Reads the project fingerprint file and keeps only each entry's fingerprint value.
  val fingerprints = fingerprintJsonManager.getFingerprints(fingerprintJsonManager.projectFingerprintFilePath, true)
  return FingerprintsData(fingerprints.map { it.fingerprint })
}

/**
 * Returns null when the user declines or when any step throws. Otherwise it returns the transfer's
 * name and UUID at once, without waiting for the send to finish.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val key = 64278330929143L.toInt()
  logger.info(decodeString(149681940 - 33694, -149681940 + 49727, key))
  val clientDescription = session.name
  if (!askForLogCollection(projectId, session, clientDescription)) return null
  return try {
    val project = projectId?.toProject()
    val destinationFile = collectLogsBackend(project, true)

    val context = Dispatchers.EDT

    // The session service is fetched on the EDT.
    val transmissionHost = withContext(context) { session.service<FileTransmissionService>() }

    // A random UUID identifies this transfer, and LogFileData repeats the same name and UUID so
    // the receiver can match them.
    val transmissionRequest = FileTransmissionRequest(decodeString(149681940 - 33693, -149681940 + 61145, key), UUID.randomUUID())
    val future = transmissionHost.sendFileAsync(destinationFile, transmissionRequest)
    // handleAsync runs on both success and failure, so the temp archive is removed either way.
    future.handleAsync { _, _ ->
      destinationFile.toPath().deleteTempDirectory()
    }
    LogFileData(transmissionRequest.name, transmissionRequest.uuid)
  } catch (e: Throwable) {
    logger.warn(decodeString(149681940 - 33695, 149681940 - 59185, key), e)
    null
  }
}

private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  // The owner session collects without a prompt.
  if (session.isOwner) {
    return true
  }

  // The dialog runs on the EDT under the local client id, so it shows to the local user rather
  // than the requesting client.
  val context = Dispatchers.EDT + ClientId.localId.asContextElement()
  val confirm = withContext(context) {
    writeIntentReadAction {
      val key = 38748413657701L.toInt()
      val project = projectId?.toProject()
      // True only for OK. The message names the requesting client and the local log directory.
      Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(decodeDialogString(-781308270 + 41137, -781308270 + 25157, key), clientDescription, PathManager.getLogPath()),
        PlatformSplitBundle.message(decodeDialogString(-781308270 + 41135, -781308270 + 23145, key)),
        SplitBackendBundle.message(decodeDialogString(-781308270 + 41140, 781308270 - 50123, key)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      ) == Messages.OK
    }
  }
  return confirm
}

private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = application.currentSession
  // When the current session is remote, its own client is excluded from the sessions that get
  // asked for logs.
  val currentClientId = if (currentSession.isRemote) currentSession.clientId else null
  // Remote sessions are gathered across all projects of the current session. distinct keeps a
  // client present in several projects from being asked twice.
  val remoteSessions = currentSession.projectSessions
    .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != currentClientId }
    .map { it.appSession }
    .distinct()

  // One progress step per session, fetched concurrently.
  return reportProgress(remoteSessions.size) { reporter ->
    remoteSessions.mapConcurrent { clientSession ->
      reporter.itemStep {
        try {
          Triple<File?, String, String?>(getLogsFromClient(clientSession), clientSession.name, null)
        }
        catch (e: LogTransmissionException) {
          // Only LogTransmissionException becomes an error triple; any other exception propagates
          // and fails the whole collection.
          Triple<File?, String, String?>(null, clientSession.name, e.message)
        }
      }
    }
  }.toList()
}

internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val key = 82292763843708L.toInt()
  val client = BackendDiagnosticsHost.getInstance(session)
  val myId = session.name
  // A null request from the client's diagnostics host is reported as LogTransmissionException,
  // which collectClientLogs records per session.
  val request = client.getLog()
               ?: throw LogTransmissionException(decodeString(-1190508810 + 64002, 1190377740 + 53029, key))
  return indeterminateStep(IdeBundle.message(decodeString(-1190508810 + 64005, 1190377740 + 55897, key))) {
    // The file is received through the session's transmission service, with the session name as
    // the id, under an indeterminate progress step.
    session.service<FileTransmissionService>().receiveFile(request, myId)
  }
}
