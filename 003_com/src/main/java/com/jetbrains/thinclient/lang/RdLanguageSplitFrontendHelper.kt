/*
 * Builds one combined modules report for a plugin by fetching the backend's module and extension
 * data over RPC and collecting the frontend's locally, then merging the two by module name. Each
 * module is tagged COMMON, BE or FE by which side has it, and each of its extensions is rebuilt
 * with a flag saying whether it may run in that module type. Missing mandatory extensions from
 * both sides are merged by extension point name and filtered. Exception text comes from
 * decryptString, which reads the shared string table and fills a cache on first use.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {

  /**
   * Truncated to Int and passed as the salt to every decryptString call.
   */
  private const val STRING_SALT = 134470022952569L

  // Substitution table used when decrypting the string table entries
  private val STRING_KEY_TABLE = intArrayOf(
    3, 227, 157, 177, 71, 161, 19, 119, 213, 214, 253, 94, 162, 143, 197, 254,
    150, 241, 127, 21, 175, 151, 199, 128, 16, 255, 82, 159, 0, 38, 147, 95,
    208, 225, 229, 188, 87, 96, 6, 174, 86, 226, 134, 51, 33, 246, 42, 44,
    58, 45, 121, 130, 74, 235, 70, 137, 250, 101, 39, 8, 81, 93, 113, 78,
    76, 196, 17, 185, 65, 29, 180, 145, 210, 186, 183, 149, 224, 20, 10, 36,
    102, 158, 215, 80, 251, 31, 219, 166, 62, 52, 187, 54, 194, 190, 203, 247,
    48, 252, 100, 104, 108, 72, 85, 168, 231, 23, 184, 206, 238, 37, 98, 202,
    25, 172, 212, 116, 221, 218, 92, 144, 148, 109, 234, 207, 156, 223, 211, 4,
    13, 176, 55, 97, 123, 154, 53, 11, 2, 73, 61, 88, 236, 122, 118, 14,
    40, 5, 155, 142, 77, 193, 15, 126, 217, 18, 152, 201, 27, 131, 28, 230,
    209, 32, 191, 140, 146, 24, 12, 171, 34, 141, 232, 125, 75, 60, 114, 41,
    1, 139, 30, 136, 120, 107, 228, 67, 243, 132, 7, 249, 189, 169, 46, 160,
    133, 248, 49, 220, 9, 242, 79, 84, 233, 112, 59, 163, 115, 153, 245, 167,
    165, 179, 103, 89, 111, 135, 181, 91, 35, 63, 170, 50, 192, 216, 26, 178,
    173, 198, 57, 117, 106, 56, 47, 244, 68, 237, 99, 204, 138, 66, 240, 69,
    239, 124, 90, 205, 195, 222, 105, 200, 164, 64, 129, 110, 182, 43, 22, 83)

  private val stringTable: Array<String?> = decodeStringTable("")
  /**
   * Holds one slot per string table entry, and decryptString fills each slot lazily, so any index
   * it computes must be 0, 1 or 2.
   */
  private val stringCache = arrayOfNulls<String>(3)

  /**
   * The backend's data is awaited first, then the frontend's data is collected, and both lists are
   * merged in the loops below.
   */
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String):
    RdLanguageSplitHelper.Companion.ModulesInfo {

    val backendModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)

    val frontendModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE)
      .collectModulesInfo(frontendPluginDescriptor)

    val modules = ArrayList<RdLanguageSplitHelper.Companion.ModuleInfo>()

    // With associateBy, a name that repeats on one side keeps only its last entry, so it yields a
    // single module.
    val backendModules = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModules = frontendModulesInfo.modules.associateBy { it.moduleName }

    // Set plus returns an ordered union: backend names come first, then frontend-only names, with
    // no duplicates.
    val moduleNames = backendModules.keys + frontendModules.keys

    for (moduleName in moduleNames) {
      // A name found on both sides becomes COMMON. Every name comes from one of the two maps, so
      // the throwing branch is not reached in this loop.
      val moduleType = when {
        moduleName in backendModules && moduleName in frontendModules -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in backendModules -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in frontendModules -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> throw IllegalStateException(
          decryptString(1108065780 + (-213).toChar().code, -1108196850 - -(-10625).toChar().code, STRING_SALT.toInt()) +
          moduleName +
          decryptString(1108065780 + (-214).toChar().code, 1108196850 - (-850).toChar().code, STRING_SALT.toInt()))
      }

      val extInfo = run {
        val beModule = backendModules[moduleName]
        val feModule = frontendModules[moduleName]
        // When both sides have the module, the backend's extension list is used, and the !! below
        // cannot fail for names from the union.
        val moduleInfo = beModule
                         ?: feModule

        val extensions = moduleInfo!!.extensions
        extensions.map {
          RdLanguageSplitHelper.Companion.ExtensionInfo(
            it.epName,
            it.whereItRuns,
            it.whereItRuns.allowedTypes.contains(moduleType),
            it.severity,
            it.implementationList)
        }
      }
      modules += RdLanguageSplitHelper.Companion.ModuleInfo(moduleName, moduleType, extInfo)
    }

    val missingLocalOrRemote = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()

    val localMissingMandatoryExtensions = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val remoteMissingMandatoryExtensions = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }

    val mergedMissingExtensionNames = (localMissingMandatoryExtensions.keys + remoteMissingMandatoryExtensions.keys)
    for (extName in mergedMissingExtensionNames) {
      // The backend entry is preferred when both sides list the same extension point name.
      val extInfo = (localMissingMandatoryExtensions[extName]
                     ?: remoteMissingMandatoryExtensions[extName])!!

      //skip EPs that run in both places, unless they are missing on both sides
      if (extInfo.whereItRuns == RdLanguageSplitHelper.Companion.WhereItRuns.COMMON &&
          !(extName in localMissingMandatoryExtensions && extName in remoteMissingMandatoryExtensions)
      ) {
        // Example: a COMMON extension point missing only on the frontend is dropped, while one
        // missing on both sides is kept. Extensions that run in only one place are kept whichever
        // side reports them.
        continue
      }

      missingLocalOrRemote += extInfo
    }


    return RdLanguageSplitHelper.Companion.ModulesInfo(modules, missingLocalOrRemote)
  }

  // Splits the packed data into entries (each one prefixed by its length, the first one is 8 long) and unmasks them
  private fun decodeStringTable(data: String): Array<String?> {
    val masks = intArrayOf(112, 125, 10, 9, 103, 46, 17)
    val table = arrayOfNulls<String>(3)
    var count = 0
    // The first segment has a fixed length of 8. Each later length is read from the char just
    // after the previous segment, and the offset++ at the loop top skips that length char.
    var segmentLength = 8
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + segmentLength).toCharArray()
      var index = 0
      do {
        // Each char is XORed with 125 XOR a mask picked by its position modulo 7, so the masks
        // repeat every seven chars.
        chars[index] = (chars[index].code xor (125 xor masks[index % 7])).toChar()
        index++
      } while (index < chars.size)
      table[count++] = String(chars).intern()
      offset += segmentLength
      if (offset >= data.length) {
        break
      }
      segmentLength = data[offset].code
    }
    return table
  }

  // Decrypts a string table entry once and caches the result
  private fun decryptString(id: Int, seed: Int, salt: Int): String {
    // Only the low 16 bits of id XOR salt XOR the constant are kept, and that value indexes both
    // the table and the cache.
    val index = (id xor salt xor 0xffffcb66.toInt()) and 0xffff
    if (stringCache[index] == null) {
      val chars = stringTable[index]!!.toCharArray()
      val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Two starting keys come from the low byte and the second byte of seed XOR salt, each
      // reduced by the shift and wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and XORed with the char just decoded, so
          // each even position depends on the earlier even chars.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return the same instance without
      // decoding again.
      stringCache[index] = String(chars).intern()
    }
    return stringCache[index]!!
  }
}
