/*
 * Collects Thin Client log folders for a log upload and splits them into two labelled groups:
 * folders whose recorded session fingerprints match those reported by the connected host, and all
 * others. getAdditionalLogFiles finds the root that holds the per-session folders and asks the
 * host for its fingerprints with a time limit. It then reads each folder's sessions file and sorts
 * the folder through hasMatchingFp. The label texts and the folder-name pattern come from decrypt,
 * which decodes entries of a table that the companion object unpacks once and caches after first
 * use.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.protocol.ThinClientProtocol
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

/**
 * Provides logs for Thin Client by looking for log directories in the parent folder.
 */
class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    // Its low 32 bits, taken by toInt, are the key passed to every decrypt call in this method.
    val stringKey = 83980064529190L
    val regex = Regex(decrypt(-568974870 - 9064, 568974870 + 23810, stringKey.toInt()))

    // If the current log folder's name fits the pattern, it is one session folder and its parent
    // holds its siblings; the folder is remembered so it can be recognised when no host
    // fingerprints are available.
    val currentLogDir = PathManager.getLogDir()
    val currentThinClientFolder: Path?
    val root: Path = if (regex.matches(currentLogDir.name)) {
      currentThinClientFolder = currentLogDir
      currentLogDir.parent
    }
    else {
      // the current log folder is already the root
      currentThinClientFolder = null
      currentLogDir
    }

    // Any exception from the host request, the directory listing or sessions file parsing is
    // caught below, logged, and turned into an empty result.
    try {

      // Null when there is no project or the host does not answer within GET_FINGERPRINTS_TIMEOUT
      // seconds; withTimeoutOrNull gives null instead of throwing on timeout.
      val projectModel = if (project != null) {
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            ThinClientProtocol.forProject(project).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }
      else null

      // Null here selects the fallback rule by folder name below; a non-null but empty list puts
      // every folder in the second group, because hasMatchingFp returns false and the list is not
      // null.
      val hostFpList: List<String>? = if (projectModel != null) {
        projectModel.fingerprints
      }
      else null

      val matchingFpChildLogs = mutableListOf<Path>()
      val antoherFpChildLogs = mutableListOf<Path>()

      // listFiles returns null when root cannot be listed as a directory; then the root itself is
      // reported as the single entry.
      val dirs = root.toFile().listFiles()
      if (dirs == null) return listOf(LogProvider.LogsEntry("", listOf(root)))

      // Only directories whose names fit the pattern are sorted, and anything else is skipped. If
      // the current log dir was itself the root, currentThinClientFolder is null and no name
      // equals it, so without host fingerprints every folder lands in the second group.
      dirs.forEach {
        if (!it.isDirectory) return@forEach

        if (!it.name.matches(regex)) return@forEach

        val sessionsJson: File = it.resolve(FingerprintJsonManager.SESSIONS_JSON)

        // A folder without a sessions file has no fingerprints, so when host fingerprints are
        // present it always goes to the second group.
        val fingerprints = if (sessionsJson.exists()) FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false) else listOf()
        val matchingFp = hasMatchingFp(fingerprints, hostFpList)
        // If we managed to fetch fingerprints from the host, we'll separate logs by them
        if (matchingFp) matchingFpChildLogs.add(it.toPath())
        else if (hostFpList != null) antoherFpChildLogs.add(it.toPath())
        // Without host fingerprints, only the folder of the current log dir counts as matching
        else if (it.name == currentThinClientFolder?.name) matchingFpChildLogs.add(it.toPath())
        else antoherFpChildLogs.add(it.toPath())
      }

      // The first entry holds the matching folders and the second the rest; both are returned even
      // when empty.
      return arrayOf(
        LogProvider.LogsEntry(decrypt(-568974870 - 9066, 568974870 + 24743, stringKey.toInt()), matchingFpChildLogs),
        LogProvider.LogsEntry(decrypt(-568974870 - 9065, 568974870 + 14440, stringKey.toInt()), antoherFpChildLogs),
      ).toList()
    }
    catch (e: Exception) {
      LOG.error(decrypt(-568974870 - 9060, -568974870 - 29230, stringKey.toInt()), e)
      return listOf()
    }
  }

  /**
   * Checks if any fingerprint from [clientFingerprints] exists in [hostFingerprints]
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?): Boolean {
    // Null and empty host lists both mean no match, so callers cannot tell them apart from this
    // result.
    if (hostFingerprints == null || hostFingerprints.isEmpty()) return false
    // Scans the host list for each client fingerprint and stops at the first hit.
    return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
  }

  companion object {
    /**
     * Read with kotlin.time seconds when waiting for the host's fingerprint reply.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10 // seconds

    /**
     * Filled once when the companion is initialised; decrypt reads its slots by index and expects
     * them to be non-null.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * A cache with the same five slots as encryptedStrings, where a slot stays null until decrypt
     * first decodes it. Without locking, two threads may decode one slot at once, and each stores
     * an equal interned string.
     */
    private val decryptedStrings = arrayOfNulls<String>(5)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(5)
      // The count returned by the first call is the slot where the second call starts, so the two
      // calls fill consecutive slots.
      val count = unpackInto(strings, 0, "", '5'.code, 6)
      unpackInto(strings, count, "", 5, 63)
      return strings
    }

    // Splits length-prefixed segments out of the packed data and unmasks each of them
    private fun unpackInto(target: Array<String?>, start: Int, data: String, firstLength: Int, key: Int): Int {
      var count = start
      var index = 0
      // Only the first segment's length comes from the caller; each later length is read from the
      // single char that precedes its segment, which index then skips.
      var length = firstLength
      while (true) {
        val chars = data.substring(index, index + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles with period 7 over the positions within a segment, and each mask is
          // xored with key before it is applied to the char.
          val mask = when (j % 7) {
            0 -> 110
            1 -> 3
            2 -> 55
            3 -> 94
            4 -> 125
            5 -> 28
            else -> 54
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        index += length
        // Stops once the data is used up and returns the next free slot index.
        if (index >= data.length) return count
        length = data[index].code
        index++
      }
    }

    // Decodes an entry of the packed string table once and caches the result
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The three-way xor is masked to 16 bits and must land in 0..4, the size of both arrays, or
      // indexing throws.
      val index = (id xor key xor 0xffffe5a4.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first char's low byte selects an offset from this table; that char is then decoded
        // along with the rest.
        val offset = when (chars[0].code and 0xff) {
          0 -> 204; 1 -> 122; 2 -> 25; 3 -> 62; 4 -> 210; 5 -> 91; 6 -> 75; 7 -> 189
          8 -> 244; 9 -> 90; 10 -> 153; 11 -> 22; 12 -> 245; 13 -> 19; 14 -> 146; 15 -> 223
          16 -> 33; 17 -> 44; 18 -> 60; 19 -> 173; 20 -> 65; 21 -> 35; 22 -> 217; 23 -> 230
          24 -> 254; 25 -> 104; 26 -> 73; 27 -> 227; 28 -> 229; 29 -> 155; 30 -> 185; 31 -> 251
          32 -> 84; 33 -> 144; 34 -> 169; 35 -> 136; 36 -> 26; 37 -> 125; 38 -> 111; 39 -> 55
          40 -> 41; 41 -> 168; 42 -> 29; 43 -> 191; 44 -> 45; 45 -> 9; 46 -> 113; 47 -> 81
          48 -> 74; 49 -> 49; 50 -> 147; 51 -> 139; 52 -> 207; 53 -> 214; 54 -> 82; 55 -> 24
          56 -> 3; 57 -> 103; 58 -> 71; 59 -> 105; 60 -> 66; 61 -> 23; 62 -> 34; 63 -> 182
          64 -> 54; 65 -> 76; 66 -> 192; 67 -> 36; 68 -> 196; 69 -> 108; 70 -> 172; 71 -> 188
          72 -> 141; 73 -> 165; 74 -> 115; 75 -> 83; 76 -> 40; 77 -> 63; 78 -> 163; 79 -> 42
          80 -> 18; 81 -> 118; 82 -> 37; 83 -> 157; 84 -> 233; 85 -> 167; 86 -> 107; 87 -> 52
          88 -> 150; 89 -> 149; 90 -> 194; 91 -> 236; 92 -> 110; 93 -> 246; 94 -> 38; 95 -> 56
          96 -> 27; 97 -> 39; 98 -> 77; 99 -> 174; 100 -> 237; 101 -> 208; 102 -> 11; 103 -> 116
          104 -> 72; 105 -> 128; 106 -> 14; 107 -> 228; 108 -> 68; 109 -> 239; 110 -> 178; 111 -> 86
          112 -> 212; 113 -> 250; 114 -> 241; 115 -> 170; 116 -> 87; 117 -> 21; 118 -> 209; 119 -> 17
          120 -> 160; 121 -> 127; 122 -> 79; 123 -> 13; 124 -> 198; 125 -> 28; 126 -> 30; 127 -> 206
          128 -> 97; 129 -> 67; 130 -> 156; 131 -> 177; 132 -> 5; 133 -> 183; 134 -> 8; 135 -> 51
          136 -> 31; 137 -> 64; 138 -> 10; 139 -> 126; 140 -> 129; 141 -> 232; 142 -> 47; 143 -> 222
          144 -> 100; 145 -> 211; 146 -> 213; 147 -> 152; 148 -> 219; 149 -> 138; 150 -> 148; 151 -> 220
          152 -> 80; 153 -> 190; 154 -> 199; 155 -> 235; 156 -> 175; 157 -> 195; 158 -> 224; 159 -> 114
          160 -> 102; 161 -> 255; 162 -> 158; 163 -> 201; 164 -> 135; 165 -> 240; 166 -> 7; 167 -> 89
          168 -> 32; 169 -> 78; 170 -> 58; 171 -> 120; 172 -> 48; 173 -> 53; 174 -> 119; 175 -> 130
          176 -> 0; 177 -> 253; 178 -> 57; 179 -> 252; 180 -> 123; 181 -> 2; 182 -> 95; 183 -> 216
          184 -> 176; 185 -> 162; 186 -> 221; 187 -> 88; 188 -> 85; 189 -> 145; 190 -> 137; 191 -> 180
          192 -> 242; 193 -> 186; 194 -> 70; 195 -> 101; 196 -> 231; 197 -> 50; 198 -> 249; 199 -> 133
          200 -> 171; 201 -> 164; 202 -> 20; 203 -> 132; 204 -> 93; 205 -> 203; 206 -> 61; 207 -> 43
          208 -> 1; 209 -> 159; 210 -> 234; 211 -> 154; 212 -> 99; 213 -> 96; 214 -> 166; 215 -> 248
          216 -> 124; 217 -> 69; 218 -> 109; 219 -> 117; 220 -> 161; 221 -> 187; 222 -> 143; 223 -> 106
          224 -> 121; 225 -> 134; 226 -> 94; 227 -> 205; 228 -> 243; 229 -> 226; 230 -> 59; 231 -> 4
          232 -> 112; 233 -> 247; 234 -> 92; 235 -> 6; 236 -> 238; 237 -> 225; 238 -> 184; 239 -> 197
          240 -> 151; 241 -> 15; 242 -> 202; 243 -> 179; 244 -> 131; 245 -> 140; 246 -> 46; 247 -> 193
          248 -> 98; 249 -> 181; 250 -> 200; 251 -> 218; 252 -> 142; 253 -> 12; 254 -> 16
          else -> 215
        }
        val mixed = seed xor key
        // Both starting keys are one byte of seed xor key minus the offset, wrapped into 0..255;
        // for example, a byte of 10 with offset 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each decode, that key is rotated right
        // by 3 bits within a byte and xored with the decoded char, so each char's key depends on
        // the earlier chars of the same parity. For example, key 1 rotates to 32 before the xor.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
