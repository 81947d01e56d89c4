/*
 * Supplies quick documentation for one editor offset on a thin client by asking the host, over the
 * project's protocol model, for a quick-doc session and turning the returned HTML into a
 * documentation result. A session passed in is reused; otherwise one is requested lazily on the IO
 * dispatcher the first time it is awaited. The lifetime is likewise either passed in or taken once
 * from the provider. Documentation rendering and link resolution both go through the same session
 * lookup, and a resolved link yields a new target that shares this target's session and lifetime.
 * A companion table of encoded strings is decoded on demand and cached, and supplies the bundle
 * key for the presentation title.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Serves as both the documentation target and its own pointer; the initial parameters let a
 * link-derived target reuse an existing session instead of opening another.
 */
internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  /**
   * Read from the provider only when no initial lifetime was given, and only once, so the session
   * request and later calls see the same lifetime.
   */
  private val newLifetime: Lifetime by lazy { provider.nextLifetime }

  /**
   * The lazy start means nothing is sent to the host until the first await; every later await
   * shares this one request and its result.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel
      .startQuickDocSession.startSuspending(lifetime, SessionRequest(editorId, offset))
  }

  /**
   * The target is its own pointer, so dereferencing is valid for as long as the object is
   * reachable.
   */
  override fun createPointer(): ThinClientDocumentationTarget = this

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * A terminated lifetime yields null before any host request is started; otherwise the given
   * session wins over a newly requested one.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    if (lifetime.isNotAlive) {
      return null
    }
    return initialSession ?: quickDocSessionAsync.await()
  }

  /**
   * Given element info, such as that fetched for a link, takes precedence over the session's
   * initial info.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return TargetPresentation.builder(
      PlatformFrontendSplitBundle.message(decodeString(1572799616, -1572806319, 7321346428581L.toInt()))).presentation()
  }

  /**
   * The result is null when there is no element info or no description HTML; otherwise attributed
   * parts of the HTML are highlighted before it is wrapped.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val quickDocElementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      quickDocElementInfo.descriptionHtml
        ?.let { RichTextHtmlUtils.highlightAttributedParts(it) }
        ?.let { DocumentationResult.documentation(it) }
    }
  }

  /**
   * Fetches element info for the link within the current session, then builds a sibling target
   * with the same editor and offset that carries this lifetime, session and the fetched info, so
   * it never requests a new session.
   */
  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val elementInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
    val target = ThinClientDocumentationTarget(
      provider, editorId, offset, lifetime, session, elementInfo)

    return LinkResolveResult.resolvedTarget(target)
  }

  private companion object {
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Per-index cache filled by decodeString, parallel to encodedStrings.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(6)

    // Builds the packed string table from two segments of length-prefixed entries.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(6)
      // The second segment's entries are stored right after the first segment's, starting at the
      // count it returned.
      val count = unpackSegment("", '\b'.code, 90, strings, 0)
      unpackSegment("", '\u0011'.code, 117, strings, count)
      return strings
    }

    /**
     * Each entry is its chars XORed with mask XOR a per-character value that repeats every 7
     * chars; after an entry, the next char holds the next entry's length. Returns the next free
     * index in target.
     */
    private fun unpackSegment(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // Skips the length char; starting at -1 makes the first entry begin at index 0.
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (mask xor entryMask(i % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) {
          return count
        }
        length = data[position].code
      }
    }

    private fun entryMask(position: Int): Int = when (position) {
      0 -> 35; 1 -> 23; 2 -> 81; 3 -> 54; 4 -> 121; 5 -> 73
      else -> 120
    }

    // Decodes and caches an entry of the string table.
    private fun decodeString(first: Int, second: Int, key: Int): String {
      // Only the low 16 bits of the combined value pick the table slot.
      val index = (first xor key xor 0xffffca26.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char selects a shift that is subtracted from both keys.
      val shift = decodeShift(chars[0].code and 0xff)
      val mixed = second xor key
      // Wraps into 0..255; for instance a low byte of 10 with a shift of 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from the second byte of the mixed value.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the char just decoded, so
          // each char depends on all earlier ones of the same parity and decoding must run from
          // index 0 forward.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached so later calls with the same index return the same instance without
      // decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Maps a byte value to the shift used by decodeString; values outside 0..254 fall through to
     * the final branch.
     */
    private fun decodeShift(value: Int): Int = when (value) {
      0 -> 86; 1 -> 42; 2 -> 116; 3 -> 81; 4 -> 46; 5 -> 104; 6 -> 233; 7 -> 200
      8 -> 96; 9 -> 212; 10 -> 93; 11 -> 254; 12 -> 178; 13 -> 99; 14 -> 143; 15 -> 48
      16 -> 45; 17 -> 85; 18 -> 98; 19 -> 245; 20 -> 102; 21 -> 122; 22 -> 193; 23 -> 19
      24 -> 184; 25 -> 240; 26 -> 82; 27 -> 142; 28 -> 246; 29 -> 158; 30 -> 64; 31 -> 194
      32 -> 31; 33 -> 84; 34 -> 24; 35 -> 118; 36 -> 40; 37 -> 229; 38 -> 79; 39 -> 210
      40 -> 235; 41 -> 237; 42 -> 78; 43 -> 207; 44 -> 14; 45 -> 62; 46 -> 196; 47 -> 161
      48 -> 177; 49 -> 8; 50 -> 35; 51 -> 222; 52 -> 108; 53 -> 2; 54 -> 159; 55 -> 25
      56 -> 218; 57 -> 28; 58 -> 72; 59 -> 172; 60 -> 52; 61 -> 208; 62 -> 97; 63 -> 18
      64 -> 128; 65 -> 175; 66 -> 231; 67 -> 223; 68 -> 77; 69 -> 152; 70 -> 171; 71 -> 71
      72 -> 51; 73 -> 215; 74 -> 219; 75 -> 60; 76 -> 255; 77 -> 36; 78 -> 105; 79 -> 83
      80 -> 248; 81 -> 47; 82 -> 211; 83 -> 180; 84 -> 163; 85 -> 198; 86 -> 203; 87 -> 168
      88 -> 1; 89 -> 44; 90 -> 182; 91 -> 213; 92 -> 110; 93 -> 91; 94 -> 192; 95 -> 107
      96 -> 49; 97 -> 123; 98 -> 241; 99 -> 68; 100 -> 21; 101 -> 27; 102 -> 15; 103 -> 217
      104 -> 88; 105 -> 89; 106 -> 134; 107 -> 174; 108 -> 234; 109 -> 33; 110 -> 135; 111 -> 230
      112 -> 70; 113 -> 216; 114 -> 253; 115 -> 164; 116 -> 202; 117 -> 181; 118 -> 103; 119 -> 226
      120 -> 129; 121 -> 53; 122 -> 149; 123 -> 101; 124 -> 144; 125 -> 112; 126 -> 124; 127 -> 195
      128 -> 190; 129 -> 115; 130 -> 117; 131 -> 13; 132 -> 125; 133 -> 220; 134 -> 209; 135 -> 252
      136 -> 187; 137 -> 169; 138 -> 10; 139 -> 106; 140 -> 154; 141 -> 73; 142 -> 95; 143 -> 29
      144 -> 94; 145 -> 186; 146 -> 4; 147 -> 120; 148 -> 221; 149 -> 43; 150 -> 119; 151 -> 100
      152 -> 9; 153 -> 74; 154 -> 137; 155 -> 199; 156 -> 16; 157 -> 32; 158 -> 147; 159 -> 165
      160 -> 121; 161 -> 153; 162 -> 205; 163 -> 206; 164 -> 188; 165 -> 20; 166 -> 75; 167 -> 66
      168 -> 11; 169 -> 23; 170 -> 63; 171 -> 133; 172 -> 201; 173 -> 130; 174 -> 151; 175 -> 22
      176 -> 3; 177 -> 57; 178 -> 76; 179 -> 150; 180 -> 214; 181 -> 132; 182 -> 30; 183 -> 250
      184 -> 136; 185 -> 67; 186 -> 155; 187 -> 126; 188 -> 138; 189 -> 6; 190 -> 38; 191 -> 204
      192 -> 59; 193 -> 238; 194 -> 7; 195 -> 140; 196 -> 243; 197 -> 247; 198 -> 56; 199 -> 167
      200 -> 50; 201 -> 141; 202 -> 185; 203 -> 114; 204 -> 232; 205 -> 109; 206 -> 61; 207 -> 189
      208 -> 157; 209 -> 148; 210 -> 160; 211 -> 197; 212 -> 251; 213 -> 244; 214 -> 242; 215 -> 54
      216 -> 41; 217 -> 5; 218 -> 111; 219 -> 55; 220 -> 166; 221 -> 139; 222 -> 92; 223 -> 80
      224 -> 228; 225 -> 146; 226 -> 69; 227 -> 170; 228 -> 249; 229 -> 39; 230 -> 239; 231 -> 87
      232 -> 12; 233 -> 26; 234 -> 17; 235 -> 225; 236 -> 183; 237 -> 131; 238 -> 176; 239 -> 236
      240 -> 224; 241 -> 191; 242 -> 34; 243 -> 0; 244 -> 156; 245 -> 145; 246 -> 65; 247 -> 162
      248 -> 113; 249 -> 58; 250 -> 179; 251 -> 127; 252 -> 90; 253 -> 173; 254 -> 37
      else -> 227
    }
  }
}
