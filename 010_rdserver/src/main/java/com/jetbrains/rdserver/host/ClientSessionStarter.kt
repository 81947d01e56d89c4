/*
 * Runs the server-side startup sequence for one client's project session inside a telemetry span,
 * and gets the span and event names from a two-stage string pool in the companion object. start
 * drives the flow. It tells the client listener that the session is initialized, starts per-client
 * protocol message delivery, flags the solution as ready for extension registration, preloads
 * project services, and finally reports that the session has started. The listener callbacks and
 * the readiness flag run on the EDT under any modality, while delivery start and service
 * preloading run in the caller's context. The string helpers share a lazily built encoded pool and
 * a decoded-string cache of the same size.
 */
package com.jetbrains.rdserver.host

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds everything the startup needs: the app session supplies the client id for the EDT context,
 * the project session and solution are passed to the steps, and the lifetime goes to both listener
 * callbacks.
 */
internal class ClientSessionStarter(
    private val appSession: RemoteAppSessionImpl,
    private val listenerManager: PerClientProtocolExtListenerManager,
    private val projectSession: RemoteProjectSessionImpl,
    private val solution: Solution,
    private val clientListener: RemoteClientSessionListener,
    private val lifetime: LifetimeDefinition
) {
    /**
     * Declared as a CoroutineScope extension so the receiver scope can be handed to
     * preloadServices. The steps run strictly in sequence: each withContext suspends until its EDT
     * work finishes, so sessionStarted never fires before services are preloaded and the solution
     * is flagged ready.
     */
    suspend fun CoroutineScope.start(): Unit {
        // The span starts here but only becomes current inside the use block. It is ended in
        // finally on every exit path, including cancellation and failure.
        val span = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(1273213980.plus(8856), 1273213980.minus(6513), 110395938934L.toInt())).startSpan()
        try {
            // use closes the returned Scope when the block exits, restoring the previous current
            // span even if a step throws. Events recorded below are attached to this span.
            span.makeCurrent().use {
                // ModalityState.any lets the EDT task run even while a modal dialog is showing.
                // The client id element makes the listener callback see this client as the current
                // one.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    initializeSession(clientListener, lifetime, projectSession)
                }
                // Marks that the initialization callback has returned. Span events carry
                // timestamps, so the gaps between the three events show how long each phase took.
                span.addEvent(decryptString(1273213980.plus(8852), 1273213980.minus(10604), 110395938934L.toInt()))
                // Runs in the caller's context, not on the EDT, and receives the project session
                // and solution. It comes after sessionInitialized, so listeners have run before
                // messages start flowing.
                listenerManager.startDeliveringMessages(projectSession, solution)
                // Unlike the steps around it, this context adds no client id element; only the
                // dispatcher and modality change.
                withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                    deliverMessages(solution)
                }
                span.addEvent(decryptString(1273213980.plus(8854), (-1273213980).plus(10372), 110395938934L.toInt()))
                // this@start is the receiver scope, not the withContext scope, so preloading is
                // tied to the caller's coroutine scope.
                projectSession.preloadServices(this@start)
                // The final callback, run on the EDT under this client's id once delivery is ready
                // and services are preloaded.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    finishSetup(clientListener, lifetime, projectSession, solution)
                }
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown untouched, so it propagates without marking the span as
            // failed. kotlinx coroutines' CancellationException is this same JDK type, so
            // coroutine cancellation takes this branch.
            if (t is CancellationException) throw t
            // Any other throwable marks the span as an error and is then rethrown to the caller
            // unchanged.
            span.setStatus(StatusCode.ERROR)
            throw t
        } finally {
            span.end()
        }
    }

    /**
     * A thin wrapper that reports the session as initialized. start calls it on the EDT before any
     * message delivery begins.
     */
    private fun initializeSession(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition, projectSession: RemoteProjectSessionImpl) {
        listener.sessionInitialized(projectSession, lifetime)
    }

    // Messages are delivered: the solution is ready for protocol extensions to register
    private fun deliverMessages(solution: Solution) {
        // Setting the property to true is the readiness signal. start does this on the EDT after
        // delivery has been started.
        solution.solutionLifecycle.readyForExtsRegistration.set(true)
    }

    /**
     * Reports that the session has fully started, passing the same lifetime that
     * sessionInitialized received.
     */
    private fun finishSetup(listener: RemoteClientSessionListener, lifetime: LifetimeDefinition, projectSession: RemoteProjectSessionImpl, solution: Solution) {
        listener.sessionStarted(projectSession, solution, lifetime)
    }

    /**
     * Shared by all instances: the pool is built once, on first access, and each decoded string is
     * cached by its index for the life of the class.
     */
    companion object {
        // Each source is a sequence of blocks: a length char followed by that many chars,
        // every char xor-ed with the source's key and a position-dependent value.
        private val encodedStrings: Array<String?> by lazy {
            // Eight slots, filled in the order blocks are read across all sources; poolIndex is
            // not reset between sources.
            val result = arrayOfNulls<String>(8)
            var poolIndex = 0
            val sources = arrayOf("", "")
            // The length of the first block in each source. Later block lengths come from a length
            // char inside the source itself.
            val firstSkips = intArrayOf(31, 37)
            val keys = intArrayOf(16, 20)
            for (block in sources.indices) {
                val s = sources[block]
                // skip is the length of the block being read, and resultIndex is the offset where
                // that block starts.
                var skip = firstSkips[block]
                var resultIndex = 0
                while (true) {
                    val bytes = s.substring(resultIndex, resultIndex + skip).toCharArray()
                    var b = 0
                    do {
                        // Each char is xored with the source key combined with one of seven
                        // constants chosen by position within the block, so the mask repeats every
                        // seven chars. For example, with key 16 at position 1 the mask is 16 xor 9
                        // = 25.
                        bytes[b] = (bytes[b].code xor (keys[block] xor when (b % 7) { 1 -> 9; 2 -> 43; 3 -> 90; 4 -> 110; 5 -> 7; 0 -> 119; else -> 48 })).toChar()
                        b++
                    } while (b < bytes.size)
                    // Interning makes identical decoded strings share one instance.
                    result[poolIndex++] = String(bytes).intern()
                    resultIndex += skip
                    // Reaching the end right after a block stops this source. Otherwise the next
                    // char gives the following block's length and is stepped over before reading.
                    if (resultIndex >= s.length) {
                        break
                    }
                    skip = s[resultIndex].code
                    resultIndex++
                }
            }
            result
        }

        /**
         * The cache is indexed like the pool, and a null slot means that entry has not been
         * decoded yet. Building it reads encodedStrings.size, which forces the lazy pool to be
         * built when the companion initializes.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls<String>(encodedStrings.size)

        // Decodes the pooled string selected by the index and caches the result.
        private fun decryptString(stringIndex: Int, keyA: Int, keyB: Int): String {
            // Only the low 16 bits of the combined value are kept, giving 0..65535. The result
            // must still fall below the pool size of eight, or the array access throws.
            val decryptedStringIndex = (stringIndex xor keyB xor -28990) and 65535
            // A slot is decoded on its first request; later calls return the cached string.
            if (decodedStrings[decryptedStringIndex] == null) {
                val encodedBytes = encodedStrings[decryptedStringIndex]!!
                val chars = encodedBytes.toCharArray()
                // The first encoded char's low byte selects a table value that offsets both key
                // streams. Values 0 to 254 are listed, and 255 falls to else.
                val decodingKey = when ((encodedBytes[0].code and 255)) {
                    0 -> 48
                    1 -> 234
                    2 -> 82
                    3 -> 169
                    4 -> 22
                    5 -> 142
                    6 -> 23
                    7 -> 75
                    8 -> 117
                    9 -> 214
                    10 -> 147
                    11 -> 194
                    12 -> 69
                    13 -> 52
                    14 -> 151
                    15 -> 42
                    16 -> 223
                    17 -> 149
                    18 -> 153
                    19 -> 87
                    20 -> 189
                    21 -> 24
                    22 -> 207
                    23 -> 25
                    24 -> 116
                    25 -> 99
                    26 -> 226
                    27 -> 253
                    28 -> 190
                    29 -> 195
                    30 -> 50
                    31 -> 95
                    32 -> 213
                    33 -> 59
                    34 -> 133
                    35 -> 197
                    36 -> 124
                    37 -> 33
                    38 -> 252
                    39 -> 177
                    40 -> 62
                    41 -> 67
                    42 -> 90
                    43 -> 145
                    44 -> 209
                    45 -> 167
                    46 -> 106
                    47 -> 249
                    48 -> 224
                    49 -> 5
                    50 -> 227
                    51 -> 221
                    52 -> 112
                    53 -> 200
                    54 -> 60
                    55 -> 152
                    56 -> 185
                    57 -> 105
                    58 -> 54
                    59 -> 192
                    60 -> 114
                    61 -> 158
                    62 -> 43
                    63 -> 136
                    64 -> 141
                    65 -> 29
                    66 -> 138
                    67 -> 46
                    68 -> 26
                    69 -> 198
                    70 -> 2
                    71 -> 101
                    72 -> 179
                    73 -> 180
                    74 -> 228
                    75 -> 162
                    76 -> 115
                    77 -> 19
                    78 -> 230
                    79 -> 157
                    80 -> 58
                    81 -> 88
                    82 -> 134
                    83 -> 196
                    84 -> 57
                    85 -> 38
                    86 -> 76
                    87 -> 191
                    88 -> 204
                    89 -> 7
                    90 -> 3
                    91 -> 181
                    92 -> 128
                    93 -> 251
                    94 -> 144
                    95 -> 93
                    96 -> 39
                    97 -> 208
                    98 -> 96
                    99 -> 9
                    100 -> 235
                    101 -> 49
                    102 -> 160
                    103 -> 31
                    104 -> 55
                    105 -> 146
                    106 -> 102
                    107 -> 218
                    108 -> 129
                    109 -> 241
                    110 -> 30
                    111 -> 170
                    112 -> 61
                    113 -> 193
                    114 -> 107
                    115 -> 63
                    116 -> 246
                    117 -> 244
                    118 -> 175
                    119 -> 36
                    120 -> 45
                    121 -> 103
                    122 -> 92
                    123 -> 150
                    124 -> 232
                    125 -> 201
                    126 -> 248
                    127 -> 41
                    128 -> 254
                    129 -> 155
                    130 -> 229
                    131 -> 10
                    132 -> 64
                    133 -> 237
                    134 -> 184
                    135 -> 236
                    136 -> 51
                    137 -> 166
                    138 -> 44
                    139 -> 34
                    140 -> 225
                    141 -> 91
                    142 -> 108
                    143 -> 72
                    144 -> 250
                    145 -> 118
                    146 -> 233
                    147 -> 81
                    148 -> 125
                    149 -> 21
                    150 -> 73
                    151 -> 120
                    152 -> 172
                    153 -> 37
                    154 -> 231
                    155 -> 171
                    156 -> 32
                    157 -> 80
                    158 -> 18
                    159 -> 71
                    160 -> 4
                    161 -> 85
                    162 -> 222
                    163 -> 135
                    164 -> 11
                    165 -> 219
                    166 -> 186
                    167 -> 111
                    168 -> 78
                    169 -> 40
                    170 -> 47
                    171 -> 140
                    172 -> 84
                    173 -> 247
                    174 -> 139
                    175 -> 65
                    176 -> 8
                    177 -> 187
                    178 -> 89
                    179 -> 202
                    180 -> 154
                    181 -> 53
                    182 -> 79
                    183 -> 12
                    184 -> 0
                    185 -> 239
                    186 -> 20
                    187 -> 137
                    188 -> 27
                    189 -> 14
                    190 -> 119
                    191 -> 66
                    192 -> 206
                    193 -> 123
                    194 -> 255
                    195 -> 203
                    196 -> 77
                    197 -> 159
                    198 -> 176
                    199 -> 17
                    200 -> 143
                    201 -> 217
                    202 -> 178
                    203 -> 163
                    204 -> 94
                    205 -> 220
                    206 -> 121
                    207 -> 212
                    208 -> 15
                    209 -> 164
                    210 -> 148
                    211 -> 216
                    212 -> 182
                    213 -> 56
                    214 -> 126
                    215 -> 130
                    216 -> 122
                    217 -> 35
                    218 -> 210
                    219 -> 173
                    220 -> 16
                    221 -> 161
                    222 -> 245
                    223 -> 168
                    224 -> 132
                    225 -> 109
                    226 -> 188
                    227 -> 28
                    228 -> 6
                    229 -> 1
                    230 -> 100
                    231 -> 131
                    232 -> 86
                    233 -> 205
                    234 -> 199
                    235 -> 183
                    236 -> 83
                    237 -> 215
                    238 -> 98
                    239 -> 211
                    240 -> 13
                    241 -> 97
                    242 -> 238
                    243 -> 70
                    244 -> 243
                    245 -> 110
                    246 -> 104
                    247 -> 240
                    248 -> 113
                    249 -> 165
                    250 -> 156
                    251 -> 68
                    252 -> 74
                    253 -> 242
                    254 -> 174
                    else -> 127
                }
                // keyA xor keyB forms the seed. Its low byte, minus the table value, starts the
                // even-position stream, and its second byte, minus the same value, starts the
                // odd-position stream.
                var decodingKey1 = keyA xor keyB
                var decodingKey2 = (decodingKey1 and 255) - decodingKey
                // Wraps the difference back into 0..255. For example, a low byte of 10 minus a
                // table value of 48 gives -38, which becomes 218.
                if (decodingKey2 < 0) {
                    decodingKey2 += 256
                }
                // Masking to 16 bits and shifting right by 8 takes the seed's second byte, so bits
                // above 16 are ignored.
                var decodingKey3 = ((decodingKey1 and 65535) ushr 8) - decodingKey
                if (decodingKey3 < 0) {
                    decodingKey3 += 256
                }
                // Even and odd positions use separate keys, each updated from the char it just
                // decoded. Every char therefore depends on all earlier chars of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor decodingKey2).toChar()
                        // xor and and have equal precedence and apply left to right. The key is
                        // rotated right by three within a byte (shl 5 supplies the wrapped bits),
                        // xored with the decoded char and masked to 8 bits. A key of 1 becomes 32,
                        // and xor with char code 65 gives 97.
                        decodingKey2 = ((decodingKey2 ushr 3) or (decodingKey2 shl 5)) xor chars[i].code and 255
                    } else {
                        chars[i] = (chars[i].code xor decodingKey3).toChar()
                        decodingKey3 = ((decodingKey3 ushr 3) or (decodingKey3 shl 5)) xor chars[i].code and 255
                    }
                }

                // Stores the interned result so the return below finds it.
                decodedStrings[decryptedStringIndex] = String(chars).intern()
            }
            return decodedStrings[decryptedStringIndex]!!
        }
    }
}
