/*
 * A project startup activity that, once per class loader and only when Code With Me is available,
 * reads three settings to optionally set up a local lobby and optionally write a lobby URI into a
 * file. Every literal message and setting name comes from decryptString, which unmasks entries of
 * the table built by unpackStrings and caches the results. The settings are fetched by
 * lookupSetting through a reflectively resolved static method. The file path waits for the lobby
 * server configuration to finish loading, then blocks for a lobby URI and writes it. Any failure
 * is caught and logged.
 */
package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connection.CodeWithMeLobbyService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.MemberResolver
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText
import kotlin.text.toIntOrNull
import kotlinx.coroutines.flow.first

class LobbyStartupActivity : ProjectActivity {

  companion object {
    // per-position masks used when unpacking the encoded string table
    private val CHUNK_MASKS = intArrayOf(16, 12, 26, 14, 74, 48, 103)

    // key derivation table, indexed by the first char of an encoded string
    private val KEY_TABLE = intArrayOf(
      138, 198, 157, 20, 215, 31, 34, 214, 127, 212,
      94, 65, 8, 159, 24, 47, 82, 118, 3, 176,
      123, 140, 5, 152, 39, 165, 192, 74, 161, 217,
      180, 40, 97, 116, 32, 188, 175, 89, 66, 224,
      199, 168, 51, 100, 158, 124, 211, 21, 216, 77,
      60, 115, 243, 174, 130, 146, 136, 131, 71, 106,
      22, 105, 62, 147, 181, 227, 250, 254, 173, 183,
      187, 142, 111, 184, 163, 129, 36, 27, 11, 177,
      219, 14, 49, 87, 245, 149, 220, 143, 61, 249,
      104, 79, 238, 186, 253, 70, 33, 134, 204, 126,
      196, 225, 121, 99, 117, 244, 235, 242, 222, 67,
      114, 29, 234, 145, 162, 156, 81, 37, 91, 83,
      101, 155, 53, 110, 167, 182, 75, 194, 135, 247,
      218, 252, 102, 108, 2, 6, 223, 57, 50, 190,
      9, 19, 112, 58, 232, 128, 125, 59, 195, 55,
      233, 189, 41, 43, 230, 144, 38, 132, 72, 209,
      88, 69, 207, 148, 25, 44, 197, 35, 68, 172,
      45, 90, 119, 206, 133, 56, 141, 122, 237, 193,
      98, 30, 1, 251, 240, 85, 236, 154, 80, 241,
      205, 120, 78, 64, 153, 92, 73, 103, 239, 86,
      23, 26, 191, 46, 229, 228, 13, 246, 93, 200,
      17, 178, 139, 202, 113, 221, 52, 170, 201, 226,
      10, 109, 15, 164, 107, 76, 203, 210, 48, 18,
      248, 4, 137, 166, 160, 16, 213, 96, 95, 231,
      255, 7, 169, 12, 54, 0, 179, 150, 84, 63,
      208, 28, 171, 42, 151, 185
    )

    /**
     * These two arrays must be declared before the key fields below, because companion properties
     * initialize in textual order and decryptString reads both arrays.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Per-index cache for decryptString, so each entry is unmasked at most once; it has the same
     * size as the encoded table.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    @JvmField
    val configKey = decryptString(1670425099, 1670440327, 129168516886956L.toInt())

    @JvmField
    val urlKey = decryptString(1670425100, -1670420889, 129168516886956L.toInt())
    private val fileKey = decryptString(1670425101, -1670444202, 129168516886956L.toInt())
    private val logger = logger<LobbyStartupActivity>()

    private val started = AtomicBoolean(false)

    // Splits the encoded blobs into length-prefixed chunks and unmasks each chunk
    private fun unpackStrings(): Array<String?> {
      // Each blob starts with a chunk of the given first length. Every later chunk is preceded by
      // one char whose code is that chunk's length, read at the current offset.
      val result = arrayOfNulls<String>(38)
      var count = 0
      for ((blob, firstLength, key) in listOf(Triple("", 43, 57), Triple("", 28, 17))) {
        var length = firstLength
        var offset = 0
        while (true) {
          val chunk = blob.substring(offset, offset + length).toCharArray()
          for (i in chunk.indices) {
            // Char i of a chunk is XORed with the blob key combined with CHUNK_MASKS[i % 7], so
            // the masks repeat every seven chars.
            chunk[i] = (chunk[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
          }
          result[count++] = String(chunk).intern()
          offset += length
          if (offset >= blob.length) break
          length = blob[offset].code
          offset++
        }
      }
      return result
    }

    /**
     * The index is (id xor seed xor 0x1b84) masked to 16 bits and must fall below 38, the size of
     * both arrays. A cached value short-circuits the work, and a null table entry makes the !!
     * below throw.
     */
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0x1b84) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char selects a shift from KEY_TABLE. This shift is
      // subtracted from both running keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // Even positions start from the low byte of key xor seed, and odd positions start from the
      // second byte. A negative difference wraps by adding 256; for example, a byte of 10 with a
      // shift of 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each decoded char, the key is rotated right by 3 within eight bits and XORed
          // with that decoded char. For example, a key of 1 rotates to 32 before the XOR, so every
          // output char depends on all earlier chars at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }

    /**
     * The array from packArgs is spread into Method.invoke with a null receiver, which requires
     * the resolved method to be static. Its result is cast to a nullable String.
     */
    private fun lookupSetting(key: String, methodKey: Long): String? {
      val arguments = MemberResolver.packArgs(key)
      val method = MemberResolver.methodOf(1767234371605566791L, methodKey)
      try {
        return method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping rethrows the exception raised inside the invoked method rather than the
        // reflection wrapper.
        throw e.targetException
      }
    }
  }

  override suspend fun execute(project: Project) {
    val stringKey = 57997357357433L
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // The flag lives in the companion object, so only the first project to run this activity
      // gets past this point. Later projects return, even if the first run failed.
      if (started.getAndSet(true)) return
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      // show inplace refactoring balloons also when the IDE runs headless
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)
      // A value that is absent or not a valid integer leaves currentPort null. The local lobby
      // branch is then skipped.
      val currentPort = lookupSetting(decryptString(-1880985570 - 27937, -1880985570 - 7787, stringKey.toInt()), stringKey)?.toIntOrNull()
      val currentUrl = lookupSetting(decryptString(-1880985570 - 27938, -1880985570 - 12642, stringKey.toInt()), stringKey)
      // A relative path is made absolute against the process working directory before any file
      // operation.
      val currentFile = lookupSetting(decryptString(-1880985570 - 27935, -1880985570 - 22649, stringKey.toInt()), stringKey)?.let { Path.of(it).toAbsolutePath() }
      // a port and a target file must not be given together
      if (currentPort != null && currentFile != null) error(decryptString(-1880985570 - 27936, -1880985570 - -1369, stringKey.toInt()))
      if (currentPort != null) {
        logger.info(decryptString(-1880985570 - 27941, -1880985570 - 13347, stringKey.toInt()) + currentPort + decryptString(-1880985570 - 27942, 1880985570 + 21078, stringKey.toInt()) + currentUrl)
        val lobbyService = CodeWithMeLobbyService.getOrCreateLobbyService(project)
        // When no URL setting is present, a fixed decrypted default is passed together with the
        // port.
        lobbyService.setLocalLobby(currentUrl ?: decryptString(-1880985570 - 27939, -1880985570 - 12079, stringKey.toInt()), currentPort)
      }

      // Without a file setting, the activity ends here, after the optional local lobby setup.
      if (currentFile == null) return
      logger.info(decryptString(-1880985570 - 27940, -1880985570 - 17395, stringKey.toInt()) + currentFile)

      // an existing file is moved aside to a temp file and removed before the new content is written
      if (currentFile.exists()) {
        logger.info(currentFile.toString() + decryptString(-1880985570 - 27945, 1880985570 + 9727, stringKey.toInt()))
        // The temp file is created in the same directory as the target. The following move then
        // replaces that temp file with the existing target.
        val temp = Files.createTempFile(currentFile.parent, "", decryptString(-1880985570 - 27946, -1880985570 - 3420, stringKey.toInt())).toAbsolutePath()
        Files.move(currentFile, temp, StandardCopyOption.REPLACE_EXISTING)
        logger.info(decryptString(-1880985570 - 27949, 1880985570 + 22603, stringKey.toInt()) + currentFile + decryptString(-1880985570 - 27950, -1880985570 - 17371, stringKey.toInt()) + temp)
        Files.delete(temp)
        logger.info(decryptString(-1880985570 - 27947, -1880985570 - 21124, stringKey.toInt()) + temp)
      }

      // getService may return null here. The exception message then carries the settings class
      // name, its class loader and the current ClientId for diagnosis.
      val setting = ApplicationManager.getApplication().getService(com.intellij.cwm.plugin.options.CodeWithMeSystemSettings::class.java)
        ?: throw RuntimeException(decryptString(-1880985570 - 27948, -1880985570 - -1325, stringKey.toInt()) + com.intellij.cwm.plugin.options.CodeWithMeSystemSettings::class.java.name + decryptString(-1880985570 - 27953, -1880985570 - 7768, stringKey.toInt()) + com.intellij.cwm.plugin.options.CodeWithMeSystemSettings::class.java.classLoader + decryptString(-1880985570 - 27954, 1880985570 + 13652, stringKey.toInt()) + ClientId.currentOrNull + ")")
      // This suspends until the configuration flow emits its first value that is not Loading.
      val lobbyServerConfiguration = setting.currentConfig.first { it !is LobbyServerConfiguration.Loading }
      val url = when (lobbyServerConfiguration) {
                  LobbyServerConfiguration.Disabled -> error(decryptString(-1880985570 - 27951, -1880985570 - 22605, stringKey.toInt()))
                  is LobbyServerConfiguration.Enterprise -> error(decryptString(-1880985570 - 27952, -1880985570 - 6964, stringKey.toInt()))
                  is LobbyServerConfiguration.Public -> {
                    // The stored lobby URL is replaced only when it is editable and still equals
                    // DEFAULT_LOBBY_URL. A second settings lookup is used for the replacement.
                    if (lobbyServerConfiguration.url.isEditable) {
                      val serverUrl = lobbyServerConfiguration.url.serverURL
                      if (serverUrl == com.intellij.cwm.plugin.options.CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
                        logger.error(decryptString(-1880985570 - 27957, -1880985570 - 11661, stringKey.toInt()))
                        val lobbyServiceSettings = ApplicationManager.getApplication().getService(com.intellij.cwm.plugin.options.CodeWithMeSystemSettings::class.java)
                                                   ?: throw RuntimeException(decryptString(-1880985570 - 27958, 1880985570 + 12019, stringKey.toInt()) + com.intellij.cwm.plugin.options.CodeWithMeSystemSettings::class.java.name + decryptString(-1880985570 - 27955, -1880985570 - 18311, stringKey.toInt()) + com.intellij.cwm.plugin.options.CodeWithMeSystemSettings::class.java.classLoader + decryptString(-1880985570 - 27956, 1880985570 + 21222, stringKey.toInt()) + ClientId.currentOrNull + ")")
                        lobbyServiceSettings.setLobbyUrlToPropertiesComponent(URL(decryptString(-1880985570 - 27961, 1880985570 - 668, stringKey.toInt())))
                      }
                    }
                    logger.info(decryptString(-1880985570 - 27959, -1880985570 - -3204, stringKey.toInt()) + lobbyServerConfiguration.url.serverURL)
                    // This blocks for at most one minute. A timeout or failed request throws out
                    // of get and ends in the catch below, so nothing is written.
                    CodeWithMeLobbyService.getOrCreateLobbyService(project).requestLobbyUri().toCompletableFuture().get(1, TimeUnit.MINUTES)
                  }
                  // The first call above filters out Loading, so this branch keeps the when
                  // exhaustive.
                  LobbyServerConfiguration.Loading -> error(decryptString(-1880985570 - 27962, -1880985570 - 20072, stringKey.toInt()))
                }
      logger.info(decryptString(-1880985570 - 27960, -1880985570 - 13719, stringKey.toInt()) + url + decryptString(-1880985570 - 27965, 1880985570 - 228, stringKey.toInt()) + currentFile)
      // The URI's string form creates the file or replaces its whole content.
      currentFile.writeText(url.toString())
      logger.info(decryptString(-1880985570 - 27963, -1880985570 - 24251, stringKey.toInt()) + url + decryptString(-1880985570 - 27964, -1880985570 - 28346, stringKey.toInt()) + currentFile)
    }
    catch(e: Throwable) {
      // The error() calls, reflection failures, I/O errors and timeouts above all arrive here.
      // They are logged with the exception message and stack trace instead of propagating to the
      // startup framework.
      logger<LobbyStartupActivity>().error(decryptString(-1880985570 - 27969, -1880985570 - 26706, stringKey.toInt()) + e.message, e)
    }
  }
}
