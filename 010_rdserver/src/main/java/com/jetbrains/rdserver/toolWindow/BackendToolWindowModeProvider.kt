/*
 * Chooses how a backend tool window, identified by its id, is extracted for a client project
 * session. getBackendToolWindowMode tries its sources in a fixed order: a registry override from
 * getForcedMode, a view-model extractor, the first ToolWindowExtractorEP with the same id, the
 * factory type, and finally getDefaultMode. Every id, registry key and bundle key these methods
 * compare against is held in encodedStrings. decodeString decodes each one on first use and caches
 * it in decodedStrings, a cache that every method here shares.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider{
  // Per-character XOR key used while unpacking the stored string chunks
  private val chunkKey = intArrayOf(5, 69, 71, 106, 18, 47, 45)

  // Byte substitution table selecting the start offset for decoding a stored string
  private val decodeTable = intArrayOf(
    250, 145, 167, 168, 242, 27, 200, 174, 199, 137,
    23, 64, 195, 11, 235, 49, 179, 8, 58, 130,
    97, 218, 108, 41, 151, 132, 230, 40, 102, 47,
    12, 184, 38, 112, 19, 55, 198, 154, 192, 140,
    128, 197, 210, 202, 155, 116, 111, 175, 30, 153,
    163, 138, 87, 238, 28, 59, 105, 181, 146, 70,
    42, 118, 255, 183, 245, 148, 237, 222, 83, 150,
    73, 134, 26, 207, 25, 225, 76, 215, 171, 3,
    32, 46, 205, 80, 65, 36, 160, 95, 165, 206,
    91, 117, 173, 100, 166, 216, 50, 221, 189, 249,
    232, 86, 45, 110, 139, 78, 252, 31, 254, 244,
    246, 29, 113, 92, 203, 114, 101, 219, 141, 196,
    61, 4, 9, 129, 75, 62, 119, 178, 185, 122,
    177, 52, 234, 190, 220, 213, 121, 247, 156, 125,
    20, 152, 53, 214, 201, 67, 51, 227, 194, 170,
    18, 164, 72, 188, 126, 37, 228, 22, 248, 209,
    243, 233, 186, 56, 79, 74, 236, 2, 217, 96,
    5, 0, 120, 39, 136, 103, 133, 211, 223, 16,
    115, 17, 48, 66, 204, 60, 98, 253, 193, 94,
    124, 123, 106, 149, 14, 93, 143, 239, 90, 191,
    69, 44, 142, 1, 229, 169, 81, 127, 182, 251,
    77, 43, 240, 187, 15, 54, 107, 135, 63, 6,
    88, 224, 85, 82, 226, 89, 24, 33, 176, 104,
    231, 144, 10, 212, 68, 241, 162, 158, 208, 131,
    161, 34, 157, 147, 84, 57, 99, 13, 71, 7,
    159, 35, 109, 172, 180, 21
  )

  private val encodedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  init {
    // Strings are kept packed and are only decoded on first use
    val strings = arrayOfNulls<String>(25)
    val count = unpackStrings("", 7, 6, strings, 0)
    unpackStrings("", '1'.code, 67, strings, count)
    encodedStrings = strings
    decodedStrings = arrayOfNulls(25)
  }

  /**
   * A null id yields DISABLE at once. Each later source is consulted only when all earlier ones
   * gave null, so a registry override beats any extension point or default.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    if (id == null) return ToolWindowExtractorMode.DISABLE
    var mode: ToolWindowExtractorMode
    mode = getForcedMode(id)
           ?: findViewModelExtractor(id, session)?.mode
           ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
           ?: if (findToolWindowFactory(id) is ViewModelToolWindowFactory)
             ToolWindowExtractorMode.PER_CLIENT
           else
             getDefaultMode(id, session)
    when {
      // For a controller session, a mode that reports isUnsupported is turned into DISABLE. Other
      // sessions receive that mode unchanged.
      session.isController && mode.isUnsupported -> return ToolWindowExtractorMode.DISABLE
      else -> return mode
    }
  }

  /**
   * Fixed ids are matched first and get MIRROR, FALLBACK or DISABLE. Any other id is split by
   * whether the app session is the controller, and registry flags and the debugger host then pick
   * among the remaining modes.
   */
  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // The seed is the low 32 bits of the Long literal and is shared by every decodeString call in
    // this method. In each call, the first argument selects the cache slot and the second seeds
    // the per-character keys.
    val seed = 1398870154776L.toInt()
    return when (id) {
      decodeString(1289204520 - 17625, -1289204520 - -25813, seed),
      decodeString(1289204520 - 17628, -1289204520 - -(-26244).toChar().code, seed),
      decodeString(1289204520 - 17627, -1289204520 - -19942, seed),
      decodeString(1289204520 - 17630, -1289204520 - -(-24330).toChar().code, seed) ->
        ToolWindowExtractorMode.MIRROR
      decodeString(1289204520 - 17629, -1289204520 - -(-27797).toChar().code, seed) -> ToolWindowExtractorMode.FALLBACK
      decodeString(1289204520 - 17632, 1289204520 - 20819, seed) -> ToolWindowExtractorMode.DISABLE
      else -> {
        val appSession = session.appSession
        if (appSession.isController)
          if (id == decodeString(1289204520 - 17631, -1289204520 - -(-26933).toChar().code, seed))
            if (Registry.`is`(decodeString(1289204520 - 17634, 1289204520 - (-23281).toChar().code, seed)))
              ToolWindowExtractorMode.PROJECTOR_INSTANCING
            else
              ToolWindowExtractorMode.PER_CLIENT
          else if (id == decodeString(1289204520 - 17633, -1289204520 - -22180, seed) &&
                   !Registry.`is`(decodeString(1289204520 - 17636, -1289204520 - -(-26589).toChar().code, seed)))
            ToolWindowExtractorMode.MIRROR
          else if (id == decodeString(1289204520 - 17635, -1289204520 - -14334, seed) &&
                   !BackendDebuggerHost.useLuxDebugger(appSession))
            // This id falls back only when BackendDebuggerHost reports that this app session does
            // not use the Lux debugger.
            ToolWindowExtractorMode.FALLBACK
          else if (id != decodeString(1289204520 - 17638, 1289204520 - 18406, seed))
            // Any controller id that reaches this test and differs from the decoded id is stolen,
            // so only that one id goes on to the registry check below.
            ToolWindowExtractorMode.PROJECTOR_STEALING
          else if (Registry.`is`(decodeString(1289204520 - 17637, 1289204520 - 23574, seed)))
            ToolWindowExtractorMode.PROJECTOR_INSTANCING
          else
            ToolWindowExtractorMode.FALLBACK
        else when {
              // For a non-controller session, the when takes the first matching branch. An id that
              // matches none of them ends as UNSUPPORTED, which getBackendToolWindowMode passes
              // through unchanged because the session is not the controller.
              id == decodeString(1289204520 - 17640, 1289204520 - (-29475).toChar().code, seed) &&
              Registry.`is`(decodeString(1289204520 - 17639, -1289204520 - -(-31878).toChar().code, seed)) ->
                ToolWindowExtractorMode.MIRROR
              id == decodeString(1289204520 - 17610, 1289204520 - 21686, seed) -> ToolWindowExtractorMode.MIRROR
              id == decodeString(1289204520 - 17609, 1289204520 - (-22294).toChar().code, seed) -> ToolWindowExtractorMode.PER_CLIENT
              id == decodeString(1289204520 - 17612, 1289204520 - 27506, seed) -> ToolWindowExtractorMode.PER_CLIENT
              else -> ToolWindowExtractorMode.UNSUPPORTED
            }
      }
    }
  }

  /**
   * Returns true only when the id equals one of the two decoded ids.
   */
  fun isSafeToolWindow(id: String): Boolean {
    val seed = 91990793848358L.toInt()
    return id == decodeString(-1184348520 - -(-20535).toChar().code, -1184348520 - -19304, seed) ||
           id == decodeString(-1184348520 - -(-20532).toChar().code, 1184348520 - (-30809).toChar().code, seed)
  }

  /**
   * Reads a registry string of key=value entries separated by ';'. Take "A=MIRROR;B=bad": for id
   * "A" this returns MIRROR. For id "B", valueOf throws, the warning is logged and the loop moves
   * on, so a later valid "B" entry still wins. An empty registry value returns null.
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 10553419662677L.toInt()
    val registryValue = Registry.stringValue(decodeString(-684971820 + -(-19522).toChar().code, 684971820 + (-17271).toChar().code, seed))
    if (registryValue.isEmpty())
      return null
    for (entry in registryValue.split(';')) {
      // With limit 2 only the first '=' splits the entry, so the value keeps any later '='.
      // Entries with no '=' give size 1 and are skipped.
      val keyValue = entry.split('=', limit = 2)
      if (keyValue.size != 2)
        continue
      val key = keyValue[0].trim()
      val value = keyValue[1].trim()
      if (id == key) {
        try {
          return ToolWindowExtractorMode.valueOf(value)
        }
        catch (e: IllegalArgumentException) {
          Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        }
      }
    }
    return null
  }

  // The stand-in host registers no view-model extractor for a client session, nor tool-window factories
  private fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowExtractorEP? = null

  private fun findToolWindowFactory(id: String): Any? = null

  /**
   * Picks one of two bundle keys, depending on whether the platform is CLion or AppCode, and
   * returns that bundle message.
   */
  fun getSupportedToolWindowsList(): String {
    val seed = 58361212234793L.toInt()
    return if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) {
      SplitBackendBundle.message(decodeString(-1196669100 - -(-10988).toChar().code, -1196669100 - -(-12898).toChar().code, seed))
    } else SplitBackendBundle.message(decodeString(-1196669100 - -(-10989).toChar().code, 1196669100 - (-17889).toChar().code, seed))
  }

  // Splits a packed block into length-prefixed chunks and XORs each chunk with the key
  private fun unpackStrings(packed: String, firstLength: Int, keyBase: Int, target: Array<String?>, start: Int): Int {
    // Writing starts at start, and the next free index is returned, which lets a second call
    // append after the strings of the first. The first chunk's length is passed in, and each later
    // chunk's length is taken from the single character in front of it.
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      for (j in chars.indices) {
        // Each character is XORed with keyBase combined with chunkKey, cycling through its seven
        // entries by position.
        chars[j] = (chars[j].code xor (keyBase xor chunkKey[j % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      offset += length
      if (offset >= packed.length)
        return count
      // That length character is consumed here, so it never becomes part of any string.
      length = packed[offset].code
      offset++
    }
  }

  /**
   * The slot is found by XORing slotKey with the seed and a constant, keeping the low 16 bits. A
   * slot is decoded only once, and every later call returns the cached interned string.
   */
  private fun decodeString(slotKey: Int, charKey: Int, seed: Int): String {
    val slot = (slotKey xor seed xor 0xfffff056.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character indexes decodeTable. The shift it yields is
      // subtracted from both starting keys, which are wrapped into 0..255. For example, a low
      // mixed byte of 10 with a shift of 30 gives -20, so evenKey becomes 236.
      val shift = decodeTable[chars[0].code and 0xff]
      val mixed = charKey xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0)
        evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0)
        oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character is decoded, its key is rotated right by three bits within the
          // byte and XORed with that decoded character. Even and odd positions therefore each
          // depend on the earlier decoded characters of the same parity, so decoding must run from
          // front to back.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

}
