/*
 * Opens a thin client's connection to a host and builds the client-side protocol and sessions on
 * top of it. connect makes a connector and runs createSession. createSession resolves the
 * connection info, opens a transport, negotiates a wire connection, registers wire statistics and
 * then sets up forwarding, all under one telemetry span. openTransportForwarding builds the
 * Protocol, the application and project sessions, and the ClientConnection result. A state flow
 * records restarting or termination. Log texts and span names come from a string table that the
 * companion decodes on first use and caches per slot.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.M.d
import com.intellij.platform.split.connection.Y.M.I.m
import com.intellij.platform.split.connection.Y.U
import com.intellij.platform.split.connection.Y.q
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.auth.readAuthorization
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.errors.ConnectionRefusedException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.net.URI
import java.util.concurrent.CancellationException

/**
 * Only connect builds instances. Each one keeps the outer lifetime that every step below is bound
 * to, the progress window used while resolving, and the pin handler that checks certificates
 * during wire negotiation.
 */
class ThinClientConnector private constructor(
  private val lifetime: Lifetime,
  private val connectionWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler) {
  companion object {
    /** Opens the first connection to [info]. */
    internal suspend fun connect(lifetime: Lifetime, connectionWindow: ConnectionProgressWindow, pinHandler: SecureWirePinHandler,
                                 info: ConnectionInfo): ClientConnection =
      ThinClientConnector(lifetime, connectionWindow, pinHandler).createSession(info)

    /**
     * Filled once when the companion is initialised. It has the same 49 slots as decodedStrings,
     * so any slot that decodeString computes must stay below 49.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Cache for decodeString; a null entry means that slot has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(49)
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    // Unpacks the two blocks of length-prefixed chunks into the string table.
    private fun loadEncodedStrings(): Array<String?> {
      // Each block is a run of chunks. The first chunk's length is fixed here, and every later
      // length is read from the character just after the previous chunk.
      val strings = arrayOfNulls<String>(49)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 5
      var position = -1
      var key = 112
      var lastBlock = false
      // Each pass unmasks one chunk and stores it. It then either reads the next chunk's length or
      // switches to the second block, and it stops once the second block is used up.
      while (true) {
        // position starts at -1, so the first chunk begins at 0. In later passes this step skips
        // the length character read at the end of the previous pass.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each character is xored with the block key combined with a positional key that repeats
          // every 7 characters, so index 8 uses the same positional key as index 1.
          chars[i] = (chars[i].code xor (key xor chunkKey(i))).toChar()
        }
        // count is not reset between blocks, so the second block's entries follow the first
        // block's in the table.
        strings[count++] = String(chars).intern()
        position += chunkLength
        // A position still inside the data points at the next chunk's length character.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // The second block's end finishes loading; the first block's end falls through to the
        // reset below.
        if (lastBlock) break
        // The second block starts over with its own first-chunk length and block key.
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        key = 44
        lastBlock = true
      }
      return strings
    }

    /**
     * The positional key for chunk characters, chosen by the index modulo 7.
     */
    private fun chunkKey(position: Int): Int = when (position % 7) {
      0 -> 76
      1 -> 77
      2 -> 7
      3 -> 40
      4 -> 127
      5 -> 109
      else -> 35
    }

    /**
     * Lookup keyed by the low byte of an entry's first character. The result is subtracted from
     * both running keys in decodeString, and the else branch covers 255.
     */
    private fun seedKey(marker: Int): Int = when (marker) {
      0 -> 149
      1 -> 177
      2 -> 235
      3 -> 173
      4 -> 71
      5 -> 72
      6 -> 108
      7 -> 147
      8 -> 66
      9 -> 180
      10 -> 130
      11 -> 49
      12 -> 188
      13 -> 221
      14 -> 4
      15 -> 69
      16 -> 246
      17 -> 142
      18 -> 232
      19 -> 191
      20 -> 198
      21 -> 10
      22 -> 56
      23 -> 100
      24 -> 1
      25 -> 135
      26 -> 187
      27 -> 0
      28 -> 126
      29 -> 48
      30 -> 59
      31 -> 163
      32 -> 129
      33 -> 32
      34 -> 2
      35 -> 202
      36 -> 61
      37 -> 167
      38 -> 50
      39 -> 9
      40 -> 91
      41 -> 29
      42 -> 134
      43 -> 125
      44 -> 176
      45 -> 38
      46 -> 85
      47 -> 87
      48 -> 124
      49 -> 35
      50 -> 39
      51 -> 223
      52 -> 84
      53 -> 92
      54 -> 118
      55 -> 251
      56 -> 95
      57 -> 88
      58 -> 78
      59 -> 203
      60 -> 74
      61 -> 238
      62 -> 46
      63 -> 214
      64 -> 217
      65 -> 239
      66 -> 196
      67 -> 218
      68 -> 143
      69 -> 137
      70 -> 151
      71 -> 161
      72 -> 42
      73 -> 195
      74 -> 119
      75 -> 81
      76 -> 236
      77 -> 115
      78 -> 83
      79 -> 141
      80 -> 113
      81 -> 104
      82 -> 248
      83 -> 224
      84 -> 175
      85 -> 62
      86 -> 164
      87 -> 178
      88 -> 116
      89 -> 128
      90 -> 139
      91 -> 121
      92 -> 179
      93 -> 207
      94 -> 240
      95 -> 166
      96 -> 146
      97 -> 55
      98 -> 40
      99 -> 206
      100 -> 159
      101 -> 19
      102 -> 65
      103 -> 148
      104 -> 57
      105 -> 220
      106 -> 225
      107 -> 120
      108 -> 8
      109 -> 123
      110 -> 110
      111 -> 58
      112 -> 53
      113 -> 17
      114 -> 222
      115 -> 230
      116 -> 140
      117 -> 185
      118 -> 250
      119 -> 70
      120 -> 117
      121 -> 51
      122 -> 14
      123 -> 63
      124 -> 44
      125 -> 82
      126 -> 28
      127 -> 107
      128 -> 24
      129 -> 234
      130 -> 76
      131 -> 60
      132 -> 127
      133 -> 37
      134 -> 97
      135 -> 102
      136 -> 18
      137 -> 16
      138 -> 154
      139 -> 68
      140 -> 30
      141 -> 133
      142 -> 103
      143 -> 26
      144 -> 152
      145 -> 189
      146 -> 138
      147 -> 205
      148 -> 90
      149 -> 109
      150 -> 244
      151 -> 111
      152 -> 36
      153 -> 98
      154 -> 216
      155 -> 226
      156 -> 13
      157 -> 174
      158 -> 64
      159 -> 210
      160 -> 77
      161 -> 227
      162 -> 67
      163 -> 114
      164 -> 41
      165 -> 162
      166 -> 254
      167 -> 131
      168 -> 247
      169 -> 20
      170 -> 181
      171 -> 165
      172 -> 96
      173 -> 106
      174 -> 52
      175 -> 182
      176 -> 155
      177 -> 208
      178 -> 99
      179 -> 73
      180 -> 23
      181 -> 252
      182 -> 145
      183 -> 6
      184 -> 183
      185 -> 79
      186 -> 34
      187 -> 43
      188 -> 201
      189 -> 170
      190 -> 197
      191 -> 184
      192 -> 122
      193 -> 212
      194 -> 171
      195 -> 33
      196 -> 160
      197 -> 31
      198 -> 3
      199 -> 231
      200 -> 255
      201 -> 215
      202 -> 5
      203 -> 25
      204 -> 144
      205 -> 204
      206 -> 241
      207 -> 11
      208 -> 89
      209 -> 156
      210 -> 75
      211 -> 253
      212 -> 233
      213 -> 245
      214 -> 169
      215 -> 199
      216 -> 112
      217 -> 194
      218 -> 136
      219 -> 192
      220 -> 219
      221 -> 7
      222 -> 237
      223 -> 86
      224 -> 105
      225 -> 27
      226 -> 45
      227 -> 80
      228 -> 47
      229 -> 15
      230 -> 186
      231 -> 12
      232 -> 21
      233 -> 229
      234 -> 213
      235 -> 172
      236 -> 94
      237 -> 249
      238 -> 168
      239 -> 228
      240 -> 158
      241 -> 193
      242 -> 150
      243 -> 211
      244 -> 200
      245 -> 242
      246 -> 243
      247 -> 190
      248 -> 93
      249 -> 54
      250 -> 132
      251 -> 22
      252 -> 101
      253 -> 209
      254 -> 157
      else -> 153
    }

    // Decodes one entry of the string table on first use and caches it.
    private fun decodeString(slotKey: Int, mask: Int, methodKey: Int): String {
      // The slot index is slotKey xor methodKey xor a fixed constant, cut to the low 16 bits. Call
      // sites in one method share a methodKey, so slotKey alone picks the entry.
      val slot = (slotKey xor methodKey xor 0xffff81c5.toInt()) and 0xffff
      // Decoding runs once per slot, and later calls return the cached string.
      if (decodedStrings[slot] == null) {
        // The `!!` throws if the table has no entry at that slot.
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = seedKey(chars[0].code and 0xff)
        val mixed = mask xor methodKey
        // The even-position key is the low byte of mask xor methodKey minus the shift, wrapped
        // into 0..255. For example, a low byte of 10 with a shift of 20 gives -10, and adding 256
        // gives 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes the same way from bits 8 to 15 of mask xor methodKey.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd characters use separate running keys. After each character is unmasked, its
        // key is rotated right by 3 within a byte and xored with the decoded character. For
        // example, key 9 rotates to 33 before that xor, so each output depends on all earlier
        // characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * The client identity; its value is part of clientTag, and it is passed into transport and wire
   * setup.
   */
  private val clientId = ThinClientId.getInstance()
  /**
   * The decoded prefix plus the client id value. It serves as the id in openTransport failures and
   * as the tag handed to the wire connection.
   */
  private val clientTag = decodeString(1139653650 - 1373, 1139653650 - 5437, 79941086623600L.toInt()) + clientId.value
  /**
   * The prefix for the state log lines in openProtocol.
   */
  private val logTag = decodeString(1139653650 - 1374, 1139653650 + 149, 79941086623600L.toInt()) + clientTag

  /**
   * Starts as NOT_TERMINATED. markRestarting moves it to RESTARTING, and the end of a nested
   * session lifetime moves it to TERMINATED.
   */
  private val state = MutableStateFlow(ConnectionState.NOT_TERMINATED)

  /**
   * Logs, then marks the connection as restarting. A later end of a nested lifetime still
   * overwrites this with TERMINATED.
   */
  fun markRestarting() {
    logger.info(decodeString(1311224280 + 24089, -1311224280 + -(-24699).toChar().code, 41599741955638L.toInt()))
    state.value = ConnectionState.RESTARTING
  }

  /**
   * Nested in the outer lifetime. onTerminationOrNow runs the callback at once if the lifetime has
   * already ended, so the state becomes TERMINATED immediately in that case.
   */
  private fun createNestedLifetime() = lifetime.createNested().also { lt ->
    lt.onTerminationOrNow {
      logger.warn(decodeString(222294720 + (-15822).toChar().code, -222294720 + -(-23285).toChar().code, 87827563885845L.toInt()))
      state.value = ConnectionState.TERMINATED
    }
  }

  /**
   * The steps must run in this order, because each one consumes the previous step's result. A span
   * event marks the end of each step.
   */
  private suspend fun createSession(initialConnectionSettings: ConnectionInfo): ClientConnection {
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(-1535091840 + -(-12694).toChar().code, 1535091840 + (-15742).toChar().code, 33820107607248L.toInt()))
      .startSpan()
    try {
      // Making the span current lets spans started inside, such as the one in
      // openTransportForwarding, use it as their parent.
      return span.makeCurrent().use {
        val connectionInfo = ConnectionInfoResolver.resolve(lifetime, initialConnectionSettings, connectionWindow)
        span.addEvent(decodeString(-1535091840 + -(-12691).toChar().code, 1535091840 + 25351, 33820107607248L.toInt()))
        // The outer lifetime is passed as both the connection lifetime and the transport lifetime.
        val transportInfo = openTransport(lifetime, lifetime, clientTag, connectionInfo)
        span.addEvent(decodeString(-1535091840 + -(-12690).toChar().code, 1535091840 + (-19232).toChar().code, 33820107607248L.toInt()))
        val wire = openProtocol(initialConnectionSettings.uri, connectionInfo, transportInfo)
        span.addEvent(decodeString(-1535091840 + -(-12701).toChar().code, 1535091840 + (-10774).toChar().code, 33820107607248L.toInt()))
        // Statistics for the wire are registered for the outer lifetime before forwarding is set
        // up.
        WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
        openTransportForwarding(wire, connectionInfo)
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span as failed. Any other Throwable sets the
      // ERROR status first.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span ends on every path, whether the call succeeds, fails or is cancelled.
      span.end()
    }
  }

  /**
   * Builds a transport on transportLifetime, then gets a transport pair from it on
   * connectionLifetime, and passes the pair together with clientId and the session registry to
   * a.Y. Only a J result returns the pair.
   */
  private suspend fun openTransport(
    connectionLifetime: Lifetime,
    transportLifetime: Lifetime,
    id: String,
    connectionInfo: d,
  ): com.intellij.platform.split.connection.Y.M.I.N {
    // The transport is configured with connectionInfo.Y() before the pair is created.
    val transport = m(transportLifetime).apply {
      Y(connectionInfo.Y())
    }
    val transportPair = transport.Y(connectionLifetime)

    logger.info(decodeString(-1183037820 - -1783, 1183037820 + 7113, 110849993985204L.toInt()) + transportPair.name)
    val connectionResult = com.intellij.platform.split.connection.Y.I.a.Y(
      clientId, ConnectionSessionService.getInstance().sessionRegistry, transportPair)
    // On a k or null result, U() is called on the pair before throwing, so neither failure branch
    // returns it.
    return when (connectionResult) {
      is com.intellij.platform.split.connection.Y.I.J -> {
        logger.info(transportPair.name + decodeString(-1183037820 - -1782, -1183037820 - 4927, 110849993985204L.toInt()))
        transportPair
      }
      is com.intellij.platform.split.connection.Y.I.k -> {
        transportPair.U()
        throw ConnectionFailedException(decodeString(-1183037820 - -1785, -1183037820 - -2098, 110849993985204L.toInt()) + id +
                                        decodeString(-1183037820 - -1784, -1183037820 - -6525, 110849993985204L.toInt()))
      }
      null -> {
        transportPair.U()
        throw ConnectionFailedException(transportPair.name + decodeString(-1183037820 - -1787, 1183037820 + 8114, 110849993985204L.toInt()))
      }
    }
  }

  /**
   * Negotiates the wire over the transport pair, reports the first settled state, and returns the
   * connection only when that state is U. Every other state throws.
   */
  private suspend fun openProtocol(
    initialUrl: URI,
    connectionInfo: d,
    transportInfo: com.intellij.platform.split.connection.Y.M.I.N,
  ): com.intellij.platform.split.connection.Y.N {
    logger.info(decodeString(-1083031410 - -29852, -1083031410 - -25181, 903026128127L.toInt()) + clientTag)
    val connectionLink = connectionInfo.Y()
    // Falls back to the initial URI when the link's Y() or its M() is null. The password auth
    // handler uses this URL.
    val url = connectionLink.Y()?.M() ?: initialUrl.toString()

    val connection = com.intellij.platform.split.connection.Y.I.p(
      lifetime,
      RdDispatcher(lifetime),
      clientTag,
      clientId,
      transportInfo,
      false,
      handlePin = { transport, controller, certificate ->
        pinHandler.handlePin(certificate)
      },
      authHandler = ThinClientPasswordAuthHandler(url),
      connectionInfo = connectionLink.Y())

    // Logs every change of the wire state together with the previous value.
    connection.Y().adviseWithPrev(lifetime) { old, value ->
      logger.info(decodeString(-257814690 + -(-9217).toChar().code, -257814690 + -(-20304).toChar().code, 39131704898226L.toInt()) +
                  old.asNullable +
                  decodeString(-257814690 + -(-9216).toChar().code, 257814690 + (-26144).toChar().code, 39131704898226L.toInt()) +
                  value)
    }
    logger.info(decodeString(-1083031410 - -29850, -1083031410 - -22015, 903026128127L.toInt()))
    // Suspends until the state is something other than D. The value returned is the first non-D
    // state seen.
    val connectionState = connection.Y().asFlow().filter { it != com.intellij.platform.split.connection.Y.D }.first()
    logger.info(logTag + decodeString(-1083031410 - -29851, 1083031410 - (-29321).toChar().code, 903026128127L.toInt()) + connectionState)

    // Runs before the state is checked, so the macOS wake handling is attached even when the
    // connection failed.
    connectionLoop(connection)
    // Reporting happens before branching, so failed outcomes are recorded before the exceptions
    // below are thrown.
    reportResult(connectionState, connectionLink.M(), clientId)

    return when (connectionState) {
      is U -> {
        logger.info(logTag + decodeString(-1083031410 - -29856, -1083031410 - -(-27576).toChar().code, 903026128127L.toInt()))
        // Wraps the connection with a nested lifetime whose end sets the state to TERMINATED.
        val session = com.intellij.platform.split.connection.Y.I.Y.U(
          com.intellij.platform.split.connection.Y.I.X(connection, createNestedLifetime()))
        // Whenever the wire state changes, l(session) is called for U and m(session) for any other
        // state.
        connection.Y().advise(lifetime) { newState ->
          if (newState == U) {
            ConnectionSessionService.getInstance().sessionRegistry.l(session)
          }
          else {
            ConnectionSessionService.getInstance().sessionRegistry.m(session)
          }
        }
        // Registers the session under clientId in the shared session registry.
        ConnectionSessionService.getInstance().sessionRegistry.Y(clientId, session)
        connection
      }
      is com.intellij.platform.split.connection.Y.m -> {
        throw ConnectionFailedException(decodeString(-1083031410 - -29857, 1083031410 - 30954, 903026128127L.toInt()))
      }
      is q -> {
        // The refusal carries q's Y() value.
        throw ConnectionRefusedException(connectionState.Y())
      }
      is com.intellij.platform.split.connection.Y.d -> {
        // A d state carries its own throwable, which is rethrown as it is.
        throw connectionState.Y()
      }
      com.intellij.platform.split.connection.Y.D -> {
        // D was filtered out above; this branch exists only to make the when exhaustive, and error
        // throws IllegalStateException.
        error(decodeString(-1083031410 - -29854, -1083031410 - -(-30998).toChar().code, 903026128127L.toInt()))
      }
    }
  }

  /**
   * view opens a lifetime for each state value. While the value is U, the result of wakeUpNeo is
   * held, and run() is called on it when that value's lifetime ends, either because the state
   * changes or because the outer lifetime ends.
   */
  private fun connectionLoop(wire: com.intellij.platform.split.connection.Y.I.p) {
    if (SystemInfoRt.isMac) {
      // Keeps the application awake on macOS for as long as the connection stays up
      wire.Y().view(lifetime) { lt, value ->
        if (value is U) {
          lt.bracketIfAliveEx(
            { MacUtil.wakeUpNeo(decodeString(1280553900 + 21731, -1280553900 - 25141, 124874893527393L.toInt())) },
            { it.run() })
        }
      }
    }
  }

  /**
   * Builds the client Protocol over the wire connection, reads authorization, publishes connection
   * data on the application, and creates and registers the application and project sessions.
   * Protocol extensions are then started and a ClientConnection is returned. Span events mark each
   * stage.
   */
  private fun openTransportForwarding(connection: com.intellij.platform.split.connection.Y.N, connectionInfo: d): ClientConnection {
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(559799970 - (-30769).toChar().code, 559799970 - (-28613).toChar().code, 72343869380353L.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        // The wire connection is both the transport and the source of the protocol's scheduler,
        // and it uses client-side identities.
        val protocol = Protocol(
          decodeString(559799970 - (-30780).toChar().code, 559799970 - (-29679).toChar().code, 72343869380353L.toInt()),
          Serializers(IdeRootMarshallersProvider),
          Identities(IdKind.Client),
          connection.scheduler,
          connection,
          lifetime)

        // Extension serializers are registered right after construction, before readAuthorization
        // or any session uses the protocol.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe { it.register(protocol.serializers) }

        // The certificate and the authorization result both go into the returned ClientConnection.
        val (authorizationResult, certificate) = readAuthorization(connection)
        // This one flag controls both the tunnel option on the join link and the RemoteDev
        // frontend type below.
        val enablePrintingAndFileTransferTweaks = authorizationResult.Y(1)

        // When the flag is set, a copy of the link with tunnelOptMayBeUsed = true is used;
        // otherwise the link is used unchanged.
        val augmentedJoinLink =
          if (enablePrintingAndFileTransferTweaks)
            connectionInfo.Y().copy(tunnelOptMayBeUsed = true)
          else
            connectionInfo.Y()

        // The connection details, the authorization data and the frontend type are stored on the
        // application before any session is created.
        val application = ApplicationManager.getApplication()
        application.apply {
          putUserData(ConnectionDataKeys.CONNECTION_DETAILS_KEY, augmentedJoinLink)
          putUserData(ConnectionDataKeys.AUTHORIZATION_KEY, authorizationResult.I())
          putUserData(FrontendApplicationInfo.getFrontendTypeDataKey(), FrontendType.RemoteDev(enablePrintingAndFileTransferTweaks))
        }
        // One disposable tied to the outer lifetime, so both the application session and the
        // project session are unregistered when it ends.
        val disposable = lifetime.createNestedDisposable()
        val session = createAppSession(
          ThinClientId.getFakeProtocolId(),
          application as ApplicationImpl,
          protocol,
        )
        session.registerComponents()
        application.service<ClientSessionsManager>().registerSession(disposable, session)
        span.addEvent(decodeString(559799970 - (-30774).toChar().code, 559799970 - (-28170).toChar().code, 72343869380353L.toInt()))

        // The default project session is derived from the application session and registered with
        // the project's own sessions manager.
        val clientProjectSession = createDefaultProjectSession(session)
        clientProjectSession.project.service<ClientSessionsManager>().registerSession(disposable, clientProjectSession)
        span.addEvent(decodeString(559799970 - (-30775).toChar().code, 559799970 - (-9365).toChar().code, 72343869380353L.toInt()))

        val rdSession = ThinClientProtocolExtListenerManager(
          protocol.lifetime,
          session,
          protocol,
          decodeString(559799970 - (-30776).toChar().code, -559799970 - -(-15329).toChar().code, 72343869380353L.toInt())
        )
        // Services are preloaded in the outer lifetime's coroutine scope, so that work is bound to
        // the connection.
        session.preloadServices(lifetime.coroutineScope)
        span.addEvent(decodeString(559799970 - (-30777).toChar().code, -559799970 - -(-12684).toChar().code, 72343869380353L.toInt()))

        // Frontend initializers run only after both sessions exist and are registered.
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { it.initialize(protocol) }

        application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, session)
        span.addEvent(decodeString(559799970 - (-30786).toChar().code, 559799970 - (-29677).toChar().code, 72343869380353L.toInt()))

        // connection.M() is called only after all the session and initializer steps above have
        // completed.
        connection.M()
        span.addEvent(decodeString(559799970 - (-30787).toChar().code, -559799970 - -32527, 72343869380353L.toInt()))

        // Tracks pings through the protocol's diagnostics model and the connection's connected
        // state, for the outer lifetime.
        val pingTracker = ProtocolPingTracker(lifetime, protocol.codeWithMeDiagnosticsModel, connection.connected)

        return ClientConnection(
          lifetime,
          protocol,
          rdSession,
          augmentedJoinLink,
          certificate,
          authorizationResult,
          connection,
          pingTracker)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Does nothing unless Y().M() on M.Z.U returns true. A U state counts as success and a d or m
   * state as failure; a q state and any other state are not reported.
   */
  private fun reportResult(state: com.intellij.platform.split.connection.Y.l, isUnattended: Boolean, id: ClientId) {
    if (!com.intellij.platform.split.connection.M.Z.U.Y().M()) {
      return
    }
    when {
      state is U -> {
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      }

      state is com.intellij.platform.split.connection.Y.d || state is com.intellij.platform.split.connection.Y.m -> {
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      }
    }
  }
}
