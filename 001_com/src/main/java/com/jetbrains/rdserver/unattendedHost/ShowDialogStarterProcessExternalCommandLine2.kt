/*
 * Answers a request to open a named IDE dialog. Three recognized names are forwarded as action ids
 * to the starter, one opens the plugin manager settings page and one opens the full settings
 * dialog. Any other value, null included, shows an error dialog and returns a failing CliResult.
 * Every name compared, action id and message key comes from decryptString, which decodes entries
 * of the companion's encryptedStrings table. The companion's init block fills that table once, and
 * decryptedStrings caches each decoded entry, so execute depends on that init having run before
 * any lookup.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * requestedDialog is matched by string equality only, so case or spacing differences fall through
 * to the error branch; starter receives only the action ids of the first three branches.
 */
internal class ShowDialogStarterProcessExternalCommandLine2(private val requestedDialog: String?, private val starter: ShowDialogStarter) {
    /**
     * Branches are checked top to bottom and each returns, so at most one dialog or action is
     * triggered per call. The function suspends only where serviceAsync fetches the
     * ProjectManager.
     */
    suspend fun execute(): CliResult {
        when (requestedDialog) {
            // Each of the first three branches passes a different decoded id to invokeAction and
            // returns OK once that call returns, without checking what the action did.
            decryptString(-678106867, 678132376) -> {
                starter.invokeAction(decryptString(-678106874, 678115783))
                return CliResult.OK
            }
            decryptString(-678106868, -678115830) -> {
                starter.invokeAction(decryptString(-678106875, -678126770))
                return CliResult.OK
            }
            decryptString(-678106869, -678108985) -> {
                starter.invokeAction(decryptString(-678106876, -678108688))
                return CliResult.OK
            }
            decryptString(-678106866, 678109534) -> {
                // The default project is used here, so the plugin page can be shown with no
                // project open.
                val project = application.serviceAsync<ProjectManager>().defaultProject
                // A fresh configurable is created per call rather than shared, and this branch
                // owns it until it is disposed below.
                val pluginManagerConfigurable = PluginManagerConfigurable()
                // The finally block makes disposeUIResources run even when editConfigurable
                // throws; the exception still propagates and OK is not returned in that case.
                try {
                    ShowSettingsUtil.getInstance().editConfigurable(project, pluginManagerConfigurable)
                } finally {
                    pluginManagerConfigurable.disposeUIResources()
                }
                return CliResult.OK
            }
            decryptString(-678106865, 678105483) -> {
                val project = application.serviceAsync<ProjectManager>().defaultProject
                // All configurable groups for the default project are spread into the dialog, so
                // the full settings tree is shown rather than a single page.
                ShowSettingsUtil.getInstance().showSettingsDialog(project, *ShowSettingsUtilImpl.getConfigurableGroups(project, true))
                return CliResult.OK
            }
            else -> {
                // A null requestedDialog is replaced by another decoded string before formatting,
                // so the bundle message always receives a non-null argument.
                val message = CodeWithMeUnattendedHostBundle.message(decryptString(-678106877, 678108811), (requestedDialog ?: decryptString(-678106878, -678113350)))
                // The dialog title comes from the platform's CommonBundle, while the body text
                // comes from the plugin's own bundle.
                Messages.showErrorDialog(message, CommonBundle.message(decryptString(-678106879, -678115590)))
                // Exit code 1 signals failure to the command-line caller, and the same text shown
                // in the dialog is returned as the result message.
                return CliResult(1, message)
            }
        }
    }

    companion object {
        /**
         * Only the low 32 bits of this constant matter, because decryptString narrows it with
         * toInt before any use.
         */
        private const val STRING_KEY = 86960880966245L

        // Encoded string table and its decoded cache
        private val encryptedStrings = arrayOfNulls<String>(17)
        /**
         * Both arrays hold 17 slots, so any index computed in decryptString must land in 0..16 or
         * the array access throws.
         */
        private val decryptedStrings = arrayOfNulls<String>(17)

        // Decodes the table entry selected by arg1 with a key derived from arg2, caching the result
        private fun decryptString(arg1: Int, arg2: Int): String {
            // The same narrowed key is mixed into both the table index and the per-call byte keys
            // below.
            val key = STRING_KEY.toInt()
            // Masking with 0xffff keeps the index non-negative, but the caller's first argument
            // alone decides which slot is read.
            val index = (arg1 xor key xor 0xffffb36a.toInt()) and 0xffff
            // On a cache hit the stored string is returned, so each slot is decoded at most once
            // per successful first call.
            if (decryptedStrings[index] != null) {
                return decryptedStrings[index]!!
            }

            // The encoded entry is copied into a char array, which is then decoded in place; the
            // stored table string itself is left unchanged.
            val encChars = encryptedStrings[index]!!.toCharArray()
            // Only the low byte of the first encoded char is used, giving a value from 0 to 255
            // that selects the starting key below.
            val serialKey = (encChars[0].code and 0xFF)
            var firstKey: Int
            // Each value from 0 to 254 has its own entry; 255 is the only value that reaches the
            // else branch.
            when (serialKey) {
                0 -> firstKey = 65
                1 -> firstKey = 45
                2 -> firstKey = 116
                3 -> firstKey = 147
                4 -> firstKey = 153
                5 -> firstKey = 24
                6 -> firstKey = 127
                7 -> firstKey = 58
                8 -> firstKey = 205
                9 -> firstKey = 55
                10 -> firstKey = 114
                11 -> firstKey = 102
                12 -> firstKey = 72
                13 -> firstKey = 253
                14 -> firstKey = 67
                15 -> firstKey = 20
                16 -> firstKey = 88
                17 -> firstKey = 46
                18 -> firstKey = 49
                19 -> firstKey = 28
                20 -> firstKey = 185
                21 -> firstKey = 172
                22 -> firstKey = 235
                23 -> firstKey = 216
                24 -> firstKey = 36
                25 -> firstKey = 86
                26 -> firstKey = 234
                27 -> firstKey = 173
                28 -> firstKey = 122
                29 -> firstKey = 170
                30 -> firstKey = 158
                31 -> firstKey = 206
                32 -> firstKey = 189
                33 -> firstKey = 223
                34 -> firstKey = 119
                35 -> firstKey = 27
                36 -> firstKey = 151
                37 -> firstKey = 79
                38 -> firstKey = 190
                39 -> firstKey = 224
                40 -> firstKey = 193
                41 -> firstKey = 92
                42 -> firstKey = 227
                43 -> firstKey = 82
                44 -> firstKey = 211
                45 -> firstKey = 137
                46 -> firstKey = 99
                47 -> firstKey = 136
                48 -> firstKey = 80
                49 -> firstKey = 129
                50 -> firstKey = 237
                51 -> firstKey = 200
                52 -> firstKey = 135
                53 -> firstKey = 149
                54 -> firstKey = 213
                55 -> firstKey = 132
                56 -> firstKey = 217
                57 -> firstKey = 101
                58 -> firstKey = 68
                59 -> firstKey = 145
                60 -> firstKey = 244
                61 -> firstKey = 249
                62 -> firstKey = 154
                63 -> firstKey = 176
                64 -> firstKey = 140
                65 -> firstKey = 6
                66 -> firstKey = 113
                67 -> firstKey = 117
                68 -> firstKey = 37
                69 -> firstKey = 81
                70 -> firstKey = 152
                71 -> firstKey = 108
                72 -> firstKey = 209
                73 -> firstKey = 3
                74 -> firstKey = 141
                75 -> firstKey = 35
                76 -> firstKey = 22
                77 -> firstKey = 106
                78 -> firstKey = 10
                79 -> firstKey = 78
                80 -> firstKey = 178
                81 -> firstKey = 109
                82 -> firstKey = 199
                83 -> firstKey = 105
                84 -> firstKey = 38
                85 -> firstKey = 74
                86 -> firstKey = 121
                87 -> firstKey = 98
                88 -> firstKey = 71
                89 -> firstKey = 142
                90 -> firstKey = 126
                91 -> firstKey = 201
                92 -> firstKey = 242
                93 -> firstKey = 17
                94 -> firstKey = 162
                95 -> firstKey = 210
                96 -> firstKey = 43
                97 -> firstKey = 186
                98 -> firstKey = 42
                99 -> firstKey = 50
                100 -> firstKey = 52
                101 -> firstKey = 241
                102 -> firstKey = 239
                103 -> firstKey = 40
                104 -> firstKey = 14
                105 -> firstKey = 94
                106 -> firstKey = 229
                107 -> firstKey = 89
                108 -> firstKey = 115
                109 -> firstKey = 1
                110 -> firstKey = 54
                111 -> firstKey = 157
                112 -> firstKey = 208
                113 -> firstKey = 57
                114 -> firstKey = 231
                115 -> firstKey = 56
                116 -> firstKey = 19
                117 -> firstKey = 183
                118 -> firstKey = 83
                119 -> firstKey = 212
                120 -> firstKey = 31
                121 -> firstKey = 48
                122 -> firstKey = 93
                123 -> firstKey = 21
                124 -> firstKey = 203
                125 -> firstKey = 204
                126 -> firstKey = 30
                127 -> firstKey = 15
                128 -> firstKey = 207
                129 -> firstKey = 2
                130 -> firstKey = 254
                131 -> firstKey = 171
                132 -> firstKey = 11
                133 -> firstKey = 73
                134 -> firstKey = 236
                135 -> firstKey = 33
                136 -> firstKey = 100
                137 -> firstKey = 53
                138 -> firstKey = 61
                139 -> firstKey = 220
                140 -> firstKey = 64
                141 -> firstKey = 238
                142 -> firstKey = 233
                143 -> firstKey = 230
                144 -> firstKey = 130
                145 -> firstKey = 39
                146 -> firstKey = 18
                147 -> firstKey = 32
                148 -> firstKey = 248
                149 -> firstKey = 44
                150 -> firstKey = 25
                151 -> firstKey = 228
                152 -> firstKey = 29
                153 -> firstKey = 125
                154 -> firstKey = 60
                155 -> firstKey = 76
                156 -> firstKey = 96
                157 -> firstKey = 47
                158 -> firstKey = 5
                159 -> firstKey = 243
                160 -> firstKey = 90
                161 -> firstKey = 168
                162 -> firstKey = 104
                163 -> firstKey = 166
                164 -> firstKey = 107
                165 -> firstKey = 146
                166 -> firstKey = 95
                167 -> firstKey = 251
                168 -> firstKey = 222
                169 -> firstKey = 9
                170 -> firstKey = 194
                171 -> firstKey = 165
                172 -> firstKey = 246
                173 -> firstKey = 184
                174 -> firstKey = 195
                175 -> firstKey = 91
                176 -> firstKey = 110
                177 -> firstKey = 7
                178 -> firstKey = 177
                179 -> firstKey = 124
                180 -> firstKey = 202
                181 -> firstKey = 112
                182 -> firstKey = 63
                183 -> firstKey = 187
                184 -> firstKey = 180
                185 -> firstKey = 97
                186 -> firstKey = 179
                187 -> firstKey = 181
                188 -> firstKey = 155
                189 -> firstKey = 225
                190 -> firstKey = 133
                191 -> firstKey = 197
                192 -> firstKey = 134
                193 -> firstKey = 175
                194 -> firstKey = 131
                195 -> firstKey = 85
                196 -> firstKey = 103
                197 -> firstKey = 26
                198 -> firstKey = 191
                199 -> firstKey = 13
                200 -> firstKey = 255
                201 -> firstKey = 226
                202 -> firstKey = 84
                203 -> firstKey = 144
                204 -> firstKey = 245
                205 -> firstKey = 148
                206 -> firstKey = 139
                207 -> firstKey = 143
                208 -> firstKey = 16
                209 -> firstKey = 23
                210 -> firstKey = 247
                211 -> firstKey = 123
                212 -> firstKey = 75
                213 -> firstKey = 215
                214 -> firstKey = 182
                215 -> firstKey = 214
                216 -> firstKey = 120
                217 -> firstKey = 150
                218 -> firstKey = 118
                219 -> firstKey = 41
                220 -> firstKey = 51
                221 -> firstKey = 161
                222 -> firstKey = 198
                223 -> firstKey = 169
                224 -> firstKey = 156
                225 -> firstKey = 4
                226 -> firstKey = 252
                227 -> firstKey = 240
                228 -> firstKey = 159
                229 -> firstKey = 69
                230 -> firstKey = 111
                231 -> firstKey = 0
                232 -> firstKey = 59
                233 -> firstKey = 174
                234 -> firstKey = 70
                235 -> firstKey = 250
                236 -> firstKey = 138
                237 -> firstKey = 160
                238 -> firstKey = 8
                239 -> firstKey = 87
                240 -> firstKey = 188
                241 -> firstKey = 128
                242 -> firstKey = 164
                243 -> firstKey = 66
                244 -> firstKey = 196
                245 -> firstKey = 232
                246 -> firstKey = 163
                247 -> firstKey = 34
                248 -> firstKey = 221
                249 -> firstKey = 192
                250 -> firstKey = 219
                251 -> firstKey = 218
                252 -> firstKey = 77
                253 -> firstKey = 62
                254 -> firstKey = 167
                else -> firstKey = 12
            }

            // The second argument, mixed with the narrowed key, supplies two seed bytes: the low
            // byte feeds evenKey and the next byte feeds oddKey.
            val keyBits = arg2 xor key
            // The subtraction can go negative, so 256 is added to wrap it back into a byte. For
            // example, a low byte of 10 with firstKey 20 gives -10, which becomes 246.
            var evenKey = (keyBits and 0xFF) - firstKey
            if (evenKey < 0) {
                evenKey += 256
            }

            // Shifting the masked 16-bit value right by 8 isolates the second byte. The same
            // wraparound rule then applies, so both seeds always lie in 0..255.
            var oddKey = (keyBits and 0xFFFF).ushr(8) - firstKey
            if (oddKey < 0) {
                oddKey += 256
            }

            // Even and odd positions are decoded with two independent running keys. Because each
            // key depends on the characters already decoded, the loop must run strictly left to
            // right.
            for (i in encChars.indices) {
                if (i % 2 == 0) {
                    encChars[i] = (encChars[i].code xor evenKey).toChar()
                    // The update rotates the 8-bit key right by 3 and XORs in the just-decoded
                    // char. For example, key 1 gives 0 from ushr 3 and 32 from shl 5, so 32 is
                    // XORed with the char and masked to a byte.
                    evenKey = ((evenKey.ushr(3) or (evenKey shl 5)) xor encChars[i].code) and 0xFF
                } else {
                    encChars[i] = (encChars[i].code xor oddKey).toChar()
                    // The odd key follows the same rotate-and-mix rule, fed only by the
                    // odd-position characters.
                    oddKey = ((oddKey.ushr(3) or (oddKey shl 5)) xor encChars[i].code) and 0xFF
                }
            }

            // The result is interned and cached, so repeated lookups of one slot return the same
            // instance.
            decryptedStrings[index] = String(encChars).intern()
            return decryptedStrings[index]!!
        }

        // Fills the encoded string table from two packed segments; each chunk is followed by the length of the next one
        init {
            // n is the next free slot in encryptedStrings, str the current segment and k its
            // length. m is the length of the next chunk, j the read cursor and key the segment's
            // XOR byte.
            var n = 0
            var str = ""
            var k = "".length
            var m = 8
            var j = -1
            var key = 94
            var secondSegment = false
            // Each pass decodes one chunk. The loop only exits through the break after the second
            // segment is done, so the table must end up with no more than 17 chunks.
            while (true) {
                j++
                val charArray = str.substring(j, j + m).toCharArray()
                var i2 = 0
                do {
                    // A seven-value cycle is combined with the segment key, so each char's mask
                    // depends on its position within the chunk modulo 7.
                    val cycleFlag = when (i2 % 7) {
                        0 -> 115
                        1 -> 27
                        2 -> 22
                        3 -> 43
                        4 -> 7
                        5 -> 120
                        else -> 30
                    }
                    charArray[i2] = (charArray[i2].code xor (key xor cycleFlag)).toChar()
                    i2++
                } while (i2 < charArray.size)
                // Chunks are stored in order, so a chunk's position across both segments fixes its
                // slot number in the table.
                encryptedStrings[n++] = String(charArray).intern()
                // The char right after a chunk holds the next chunk's length. For example, with j
                // at -1 and m at 8, the chunk spans indices 0 to 7, j becomes 8 and str[8] gives
                // the new m; the next pass's j++ moves past that length char to 9.
                j += m
                if (j < k) {
                    m = str[j].code
                    continue
                }
                // The flag ensures the second segment is read exactly once, after the first has
                // been consumed.
                if (secondSegment) {
                    break
                }
                // The cursor, lengths and key are reset so the same loop body decodes the second
                // segment, with a starting chunk length of 2 and key 23.
                str = ""
                k = "".length
                m = 2
                j = -1
                key = 23
                secondSegment = true
            }
        }
    }
}
