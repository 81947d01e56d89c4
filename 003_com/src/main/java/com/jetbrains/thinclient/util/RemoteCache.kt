/*
 * Wraps a remote managed cache as a ManagedCache of byte-array keys and values, scoped to one
 * project. Construction starts an async request that creates the remote cache and returns its
 * existing entries. entries() awaits that result, while put, get and remove first wait for it to
 * finish and then call the remote API directly. Every operation except entries() is skipped when
 * LocalRemoteCache.getSharedStrings() returns non-null. A private companion builds a table of
 * encoded strings once and decodes entries lazily; one of them supplies the suffix of the cache
 * name.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * serDeVersion is used only in the build parameters, so the remote side receives it when the cache
 * is created.
 */
internal class RemoteCache(cacheName: String,
                           serDeVersion: Int,
                           coroutineScope: CoroutineScope,
                           project: Project)
  : ManagedCache<ByteArray, ByteArray> {

  /**
   * The remote cache is identified by the given name with a suffix from the string table appended,
   * paired with the project id, so equal names in different projects give different ids.
   */
  private val cacheId = CacheId(cacheName + decodeString(-119929050 - -16402, -119929050 - -24302, 121599234009140L.toInt()),
                                project.projectId())
  /**
   * The creation request is launched in the supplied scope as soon as the object is built. It runs
   * concurrently with callers and is cancelled together with that scope.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId,
                                                                     RemoteManagedCacheBuildParams(serDeVersion))
  }

  /**
   * Awaiting rethrows any failure of the creation request to the caller. Repeated calls return the
   * same flow object.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    return remoteContentDeferred.await()
  }

  /**
   * join only waits for completion and, unlike await, does not rethrow a failure, so a failed
   * creation does not stop the following call.
   */
  private suspend fun ensureReadyForWork() {
    if (LocalRemoteCache.getSharedStrings() != null) return
    remoteContentDeferred.join()
  }

  /**
   * Writes go straight to the remote API once creation has finished; nothing is kept locally.
   */
  override suspend fun put(key: ByteArray, value: ByteArray) {
    if (LocalRemoteCache.getSharedStrings() != null) return
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  /**
   * Returns null both for a missing key and whenever the shared-strings check short-circuits, so
   * callers cannot tell these cases apart.
   */
  override suspend fun get(key: ByteArray): ByteArray? {
    if (LocalRemoteCache.getSharedStrings() != null) return null
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    if (LocalRemoteCache.getSharedStrings() != null) return
    ensureReadyForWork()
    // Removal is sent as a put with a null value rather than as a separate call.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  private companion object {
    /**
     * Filled once in init with six entries; decodeString reads them by index.
     */
    private val encodedStrings: Array<String?>
    /**
     * A slot stays null until decodeString first decodes that index, and then holds the interned
     * result.
     */
    private val decodedStrings: Array<String?>

    // Unpacks two blobs of length-prefixed parts into the encoded string table
    init {
      val tmpEncodedStrings = arrayOfNulls<String>(6)
      var stringIndex = 0
      var bigStr = ""
      var srcLength = bigStr.length
      // The first part's length is the code of a tab, nine; each later part takes its length from
      // the char just before it.
      var partLength = '\t'.toInt()
      var index = -1
      var blobKey = 10
      var secondBlob = false
      // Each pass decodes one part and stores it, then either reads the next length char or
      // switches to the second blob. index starts at -1 so the increment steps past the length
      // char.
      while (true) {
        index++
        val charArray = bigStr.substring(index, index + partLength).toCharArray()
        var i = 0
        do {
          val c = charArray[i]
          // Each char is XORed with the blob key combined with a seven-entry key chosen by
          // position. For example, positions 0 and 7 both use 11, and position 1 uses 38.
          charArray[i] = (c.toInt() xor (blobKey xor
                                         when (i % 7) {
                                           0 -> 11
                                           1 -> 38
                                           2 -> 113
                                           3 -> 58
                                           4 -> 80
                                           5 -> 35
                                           else -> 43
                                         })).toChar()
          i++
        }
        while (i < charArray.size)
        tmpEncodedStrings[stringIndex] = String(charArray).intern()
        ++stringIndex
        index += partLength
        if (index < srcLength) {
          partLength = bigStr[index].toInt()
          continue
        }
        // The second blob starts with length 47, the code of '/', and key 76, and the loop ends
        // once it is consumed.
        if (secondBlob) break
        bigStr = ""
        srcLength = bigStr.length
        partLength = '/'.toInt()
        index = -1
        blobKey = 76
        secondBlob = true
      }

      encodedStrings = tmpEncodedStrings
      decodedStrings = arrayOfNulls(6)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(idxbase: Int, idxcount: Int, secreth: Int): String? {
      // Only the low 16 bits of idxbase xor secreth xor a fixed mask form the table index;
      // idxcount plays no part in choosing the entry.
      val effectiveIndex = (idxbase xor secreth xor 0xffffaf0f.toInt()) and 0xffff
      if (decodedStrings[effectiveIndex] == null) {
        val charArray = encodedStrings[effectiveIndex]!!.toCharArray()
        // The low byte of the first encoded char selects a shift from a fixed table; byte 255
        // falls through to else.
        val shift = when (charArray[0].toInt() and 0xff) {
          0 -> 164; 1 -> 6; 2 -> 104; 3 -> 33; 4 -> 75; 5 -> 138; 6 -> 238; 7 -> 123
          8 -> 76; 9 -> 32; 10 -> 29; 11 -> 88; 12 -> 12; 13 -> 176; 14 -> 80; 15 -> 15
          16 -> 118; 17 -> 114; 18 -> 236; 19 -> 178; 20 -> 86; 21 -> 226; 22 -> 133; 23 -> 128
          24 -> 90; 25 -> 74; 26 -> 102; 27 -> 20; 28 -> 17; 29 -> 127; 30 -> 8; 31 -> 227
          32 -> 255; 33 -> 186; 34 -> 221; 35 -> 105; 36 -> 81; 37 -> 100; 38 -> 27; 39 -> 77
          40 -> 31; 41 -> 9; 42 -> 159; 43 -> 205; 44 -> 5; 45 -> 70; 46 -> 162; 47 -> 34
          48 -> 197; 49 -> 3; 50 -> 130; 51 -> 251; 52 -> 136; 53 -> 211; 54 -> 151; 55 -> 207
          56 -> 247; 57 -> 188; 58 -> 25; 59 -> 183; 60 -> 7; 61 -> 219; 62 -> 40; 63 -> 24
          64 -> 55; 65 -> 131; 66 -> 175; 67 -> 97; 68 -> 107; 69 -> 14; 70 -> 201; 71 -> 204
          72 -> 167; 73 -> 121; 74 -> 214; 75 -> 110; 76 -> 63; 77 -> 248; 78 -> 244; 79 -> 194
          80 -> 58; 81 -> 0; 82 -> 208; 83 -> 187; 84 -> 122; 85 -> 91; 86 -> 185; 87 -> 224
          88 -> 109; 89 -> 111; 90 -> 212; 91 -> 83; 92 -> 103; 93 -> 184; 94 -> 36; 95 -> 65
          96 -> 35; 97 -> 252; 98 -> 132; 99 -> 94; 100 -> 89; 101 -> 232; 102 -> 216; 103 -> 69
          104 -> 26; 105 -> 196; 106 -> 18; 107 -> 154; 108 -> 92; 109 -> 149; 110 -> 85; 111 -> 179
          112 -> 141; 113 -> 124; 114 -> 254; 115 -> 222; 116 -> 10; 117 -> 117; 118 -> 233; 119 -> 152
          120 -> 139; 121 -> 19; 122 -> 137; 123 -> 84; 124 -> 44; 125 -> 106; 126 -> 23; 127 -> 37
          128 -> 46; 129 -> 113; 130 -> 1; 131 -> 142; 132 -> 231; 133 -> 22; 134 -> 11; 135 -> 202
          136 -> 147; 137 -> 220; 138 -> 215; 139 -> 42; 140 -> 223; 141 -> 93; 142 -> 61; 143 -> 16
          144 -> 71; 145 -> 54; 146 -> 153; 147 -> 115; 148 -> 228; 149 -> 229; 150 -> 134; 151 -> 177
          152 -> 66; 153 -> 242; 154 -> 68; 155 -> 43; 156 -> 87; 157 -> 108; 158 -> 145; 159 -> 98
          160 -> 174; 161 -> 28; 162 -> 199; 163 -> 157; 164 -> 125; 165 -> 13; 166 -> 120; 167 -> 165
          168 -> 156; 169 -> 246; 170 -> 150; 171 -> 62; 172 -> 243; 173 -> 170; 174 -> 225; 175 -> 166
          176 -> 146; 177 -> 143; 178 -> 73; 179 -> 51; 180 -> 39; 181 -> 38; 182 -> 213; 183 -> 203
          184 -> 198; 185 -> 53; 186 -> 50; 187 -> 126; 188 -> 129; 189 -> 79; 190 -> 200; 191 -> 158
          192 -> 160; 193 -> 119; 194 -> 241; 195 -> 112; 196 -> 192; 197 -> 52; 198 -> 230; 199 -> 209
          200 -> 163; 201 -> 64; 202 -> 161; 203 -> 249; 204 -> 195; 205 -> 56; 206 -> 49; 207 -> 48
          208 -> 135; 209 -> 155; 210 -> 235; 211 -> 250; 212 -> 240; 213 -> 101; 214 -> 171; 215 -> 82
          216 -> 41; 217 -> 60; 218 -> 4; 219 -> 59; 220 -> 169; 221 -> 210; 222 -> 140; 223 -> 189
          224 -> 206; 225 -> 172; 226 -> 116; 227 -> 239; 228 -> 193; 229 -> 217; 230 -> 67; 231 -> 99
          232 -> 57; 233 -> 181; 234 -> 245; 235 -> 72; 236 -> 95; 237 -> 218; 238 -> 144; 239 -> 234
          240 -> 253; 241 -> 148; 242 -> 237; 243 -> 168; 244 -> 173; 245 -> 45; 246 -> 21; 247 -> 2
          248 -> 78; 249 -> 190; 250 -> 47; 251 -> 180; 252 -> 191; 253 -> 96; 254 -> 182
          else -> 30
        }
        val mixed = idxcount xor secreth
        // The two starting keys come from the low and second bytes of idxcount xor secreth, each
        // reduced by the shift modulo 256. For mixed 0x1234 and shift 20, evenKey is 52 - 20 = 32
        // and oddKey is 18 - 20 + 256 = 254.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (index in charArray.indices) {
          val c = charArray[index]
          // Even and odd positions use separate running keys. After each char its key is rotated
          // right by three bits within a byte and XORed with the decoded char, so a key of 1
          // becomes 0x20 xor that char.
          if (index % 2 == 0) {
            charArray[index] = (c.toInt() xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor charArray[index].toInt()) and 0xff
          }
          else {
            charArray[index] = (c.toInt() xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor charArray[index].toInt()) and 0xff
          }
        }
        // The decoded string is stored, so each index is decoded at most once and later calls
        // return the stored value.
        decodedStrings[effectiveIndex] = String(charArray).intern()
      }
      return decodedStrings[effectiveIndex]
    }
  }
}
