/*
 * Filters the mod commands that guest client sessions may run, then hands the result to the
 * standard executor. The interactive and batch entry points first ask isGuest whether the caller's
 * app session is a guest, and host or session-less callers go straight to the superclass. For
 * guests, a recursive check walks composite commands, and if any part is rejected the whole
 * command is replaced by a single error command built from a bundle message. Two dialog command
 * kinds are allowed interactively only when a registry flag is on. The companion builds a string
 * table once when the class loads and decodes entries lazily into a cache.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

internal class RemoteModCommandExecutor : ModCommandExecutorImpl() {

  /**
   * A guest whose command fails the check still goes through the superclass, but with the error
   * command, so the guest receives that error instead of the original action.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (!isGuest(editor)) {
      super.executeInteractively(context, command, editor)
      return
    }

    if (isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * Built once per executor instance. Property initializers run in the constructor, so this is set
   * before any method can use it, even though it is declared after executeInteractively.
   */
  private val commandIsNotAvailable = ModCommand.error(
    SplitBackendBundle.message(decryptString(-1828598430, -1828597285, 119058322062782L.toInt()))
  )

  /**
   * This is a getter rather than a stored value, so the registry flag is read on every check and a
   * changed setting applies to the next command.
   */
  private val canShowDialog: Boolean get() {
    return Registry.`is`(decryptString(-613095186, -613119651, 103702598473776L.toInt()))
  }

  /**
   * Returns whether a guest may run the command interactively. A composite passes only if every
   * child passes, checked recursively, so one ModUpdateSystemOptions nested anywhere rejects the
   * whole composite. An empty composite passes because all on an empty list is true. With no else
   * branch, the compiler requires every ModCommand subtype to be listed, so adding a subtype
   * forces a choice here.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts -> canShowDialog
      is ModEditOptions -> canShowDialog
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences,
        -> true
    }
  }

  override fun executeInBatch(
    context: ActionContext,
    command: ModCommand,
  ): ModCommandExecutor.BatchExecutionResult {
    // No editor is passed here, so isGuest falls back to the client id of the current context.
    if (!isGuest()) {
      return super.executeInBatch(context, command)
    }
    return if (isAvailableForBatch(command)) {
      super.executeInBatch(context, command)
    }
    else {
      super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  /**
   * Same as the interactive check, except that ModShowConflicts and ModEditOptions are always
   * allowed without reading the registry flag. ModUpdateSystemOptions is still refused anywhere in
   * the tree.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts,
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModEditOptions,
      is ModUpdateFileText,
      is ModUpdateReferences,
        -> true
    }
  }

  /**
   * Uses the client that owns the editor when one is given, so the decision follows the editor
   * rather than the calling context. Without an editor the current client id is used. A missing
   * app session counts as not a guest, so such callers take the unfiltered path.
   */
  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId = editor?.let { ClientEditorManager.getClientId(it) }
    val appSession = ClientSessionsManager.getAppSession(clientId ?: ClientId.current)
    if (appSession == null) {
      return false
    }
    return appSession.isGuest
  }

  companion object {
    /**
     * Holds the raw entries produced by init. stringCache holds decoded strings at the same
     * indices and is filled on first use. Both arrays have 11 slots.
     */
    private val stringTable: Array<String?>
    private val stringCache: Array<String?>

    // Decodes the packed string data into the table read by decryptString.
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 26
      var offset = -1
      var key = 56
      var secondPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        var j = 0
        do {
          // The mask cycles through seven values by position, so character 7 reuses the mask of
          // character 0.
          val mask = when (j % 7) {
            0 -> 64
            1 -> 101
            2 -> 50
            3 -> 119
            4 -> 18
            5 -> 31
            else -> 80
          }
          // Each character is XORed with the pass key combined with the position mask. Applying
          // the same XOR again restores the input.
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < dataLength) {
          // After a segment, the character at the new offset gives the next segment's length, and
          // the loop's offset++ then skips that length character.
          segmentLength = data[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        // When the first data block is used up, the loop switches once to a second block with its
        // own first segment length and key. secondPart stops the loop after that block.
        data = ""
        dataLength = data.length
        segmentLength = 19
        offset = -1
        key = 74
        secondPart = true
      }
      stringTable = strings
      stringCache = arrayOfNulls(11)
    }

    // Decrypts and caches the string at the index derived from the arguments.
    private fun decryptString(indexSeed: Int, keySeed: Int, salt: Int): String {
      // The index is the low 16 bits of indexSeed XOR salt XOR a fixed constant, so valid
      // arguments must make it land within the 11 table slots.
      val index = (indexSeed xor salt xor 0xffffb0dc.toInt()) and 0xffff
      if (stringCache[index] == null) {
        val chars = stringTable[index]!!.toCharArray()
        // The first character's low byte selects a shift from this 256-entry lookup table. A byte
        // of 255 falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 51
          1 -> 200
          2 -> 78
          3 -> 229
          4 -> 64
          5 -> 176
          6 -> 28
          7 -> 128
          8 -> 8
          9 -> 125
          10 -> 239
          11 -> 202
          12 -> 115
          13 -> 13
          14 -> 203
          15 -> 157
          16 -> 38
          17 -> 135
          18 -> 156
          19 -> 182
          20 -> 211
          21 -> 25
          22 -> 160
          23 -> 123
          24 -> 136
          25 -> 72
          26 -> 121
          27 -> 19
          28 -> 18
          29 -> 99
          30 -> 52
          31 -> 58
          32 -> 153
          33 -> 181
          34 -> 106
          35 -> 45
          36 -> 11
          37 -> 27
          38 -> 219
          39 -> 165
          40 -> 66
          41 -> 185
          42 -> 100
          43 -> 221
          44 -> 89
          45 -> 17
          46 -> 197
          47 -> 241
          48 -> 152
          49 -> 34
          50 -> 70
          51 -> 234
          52 -> 223
          53 -> 61
          54 -> 220
          55 -> 102
          56 -> 131
          57 -> 243
          58 -> 95
          59 -> 199
          60 -> 98
          61 -> 206
          62 -> 134
          63 -> 97
          64 -> 254
          65 -> 40
          66 -> 127
          67 -> 124
          68 -> 84
          69 -> 166
          70 -> 226
          71 -> 9
          72 -> 86
          73 -> 5
          74 -> 196
          75 -> 71
          76 -> 36
          77 -> 171
          78 -> 88
          79 -> 42
          80 -> 20
          81 -> 87
          82 -> 48
          83 -> 217
          84 -> 207
          85 -> 26
          86 -> 117
          87 -> 126
          88 -> 33
          89 -> 29
          90 -> 56
          91 -> 236
          92 -> 252
          93 -> 204
          94 -> 189
          95 -> 49
          96 -> 85
          97 -> 235
          98 -> 248
          99 -> 249
          100 -> 39
          101 -> 41
          102 -> 216
          103 -> 130
          104 -> 147
          105 -> 247
          106 -> 190
          107 -> 138
          108 -> 188
          109 -> 159
          110 -> 110
          111 -> 168
          112 -> 91
          113 -> 137
          114 -> 170
          115 -> 151
          116 -> 213
          117 -> 133
          118 -> 172
          119 -> 23
          120 -> 0
          121 -> 35
          122 -> 246
          123 -> 208
          124 -> 215
          125 -> 76
          126 -> 83
          127 -> 81
          128 -> 44
          129 -> 139
          130 -> 129
          131 -> 53
          132 -> 21
          133 -> 230
          134 -> 145
          135 -> 178
          136 -> 253
          137 -> 4
          138 -> 148
          139 -> 218
          140 -> 2
          141 -> 10
          142 -> 67
          143 -> 68
          144 -> 57
          145 -> 146
          146 -> 187
          147 -> 107
          148 -> 60
          149 -> 43
          150 -> 22
          151 -> 103
          152 -> 50
          153 -> 245
          154 -> 92
          155 -> 105
          156 -> 120
          157 -> 142
          158 -> 186
          159 -> 47
          160 -> 141
          161 -> 232
          162 -> 109
          163 -> 222
          164 -> 82
          165 -> 104
          166 -> 167
          167 -> 255
          168 -> 251
          169 -> 231
          170 -> 195
          171 -> 191
          172 -> 79
          173 -> 94
          174 -> 240
          175 -> 158
          176 -> 63
          177 -> 198
          178 -> 12
          179 -> 225
          180 -> 118
          181 -> 62
          182 -> 242
          183 -> 54
          184 -> 101
          185 -> 210
          186 -> 209
          187 -> 77
          188 -> 140
          189 -> 227
          190 -> 193
          191 -> 132
          192 -> 154
          193 -> 59
          194 -> 122
          195 -> 7
          196 -> 149
          197 -> 233
          198 -> 14
          199 -> 93
          200 -> 205
          201 -> 80
          202 -> 238
          203 -> 194
          204 -> 214
          205 -> 3
          206 -> 1
          207 -> 161
          208 -> 111
          209 -> 108
          210 -> 173
          211 -> 112
          212 -> 175
          213 -> 37
          214 -> 96
          215 -> 73
          216 -> 162
          217 -> 143
          218 -> 174
          219 -> 65
          220 -> 250
          221 -> 75
          222 -> 74
          223 -> 24
          224 -> 116
          225 -> 31
          226 -> 183
          227 -> 15
          228 -> 163
          229 -> 177
          230 -> 150
          231 -> 90
          232 -> 184
          233 -> 179
          234 -> 69
          235 -> 32
          236 -> 46
          237 -> 30
          238 -> 144
          239 -> 169
          240 -> 201
          241 -> 164
          242 -> 228
          243 -> 55
          244 -> 114
          245 -> 16
          246 -> 6
          247 -> 155
          248 -> 113
          249 -> 224
          250 -> 212
          251 -> 119
          252 -> 192
          253 -> 237
          254 -> 180
          else -> 244
        }
        // keySeed XOR salt supplies two starting keys: its low byte for even positions and its
        // second byte for odd positions. Each is reduced by shift and wrapped into 0..255; for
        // example, a low byte of 10 with a shift of 51 gives -41, then 215.
        val combined = keySeed xor salt
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys. After each character, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so each output
        // depends on all earlier characters of the same parity. For example, a key of 1 rotates to
        // 32 before that mixing.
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
        // Interning and caching mean each index is decoded once, and later calls return the same
        // instance.
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }

}
