/*
 * Runs one client session over a remote-development link and writes its log and statistics text
 * from a packed table of strings that is decoded on demand. The companion's run builds a manager
 * and hands it to a ConnectionInfoCollector, which follows the StateFlow of connection infos.
 * runConnection connects the transport, builds a protocol over it and authenticates. It then
 * attaches the protocol to the connection, suspends until the connection state leaves U.l, and
 * then calls M(). reportReconnection sends the measured reconnection time and the current ping
 * values to the lifecycle usage collector.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.Y.I.J
import com.intellij.platform.split.connection.Y.I.a
import com.intellij.platform.split.connection.Y.I.k
import com.intellij.platform.split.connection.Y.N
import com.intellij.platform.split.connection.Y.M.I.m
import com.intellij.platform.split.connection.Y.U
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.StringTable
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import kotlin.time.Duration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Only the companion's run can create an instance, so each manager starts out observing a
 * connection info flow.
 */
class ConnectionManager private constructor(
    val settings: ClientConnection,
) {
    /**
     * Nested under the settings' connection lifetime, so ending that lifetime ends every lifetime
     * this sequence hands out.
     */
    internal val connectionLifetimes = SequentialLifetimes(settings.connectionLifetime)

    private val connection: N = settings.connection
    private val sessionName: String = settings.connection.name
    private val clientId: ClientId = settings.connection.clientId
    /**
     * Read once at construction, so reportReconnection reports this value even if the provider
     * later returns a different link.
     */
    private val linkType: String = settings.connectionInfoProvider.remDevLink

    /**
     * Logs at info level with the session name placed between two table strings before the
     * message, passing the optional cause along.
     */
    private fun Logger.logWithSession(message: String, cause: Throwable? = null) {
        val stringSeed = 55790855290307L
        logger.info(
            decrypt(769905180 - 15244, -769905180 + 13554, stringSeed.toInt()) + sessionName +
                    decrypt(769905180 - 15243, -769905180 + 13236, stringSeed.toInt()) + message,
            cause
        )
    }

    /**
     * Order matters: the protocol is built on the transport parts, and authentication comes before
     * the protocol is attached to the connection.
     */
    internal suspend fun runConnection(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionInfo
    ) {
        val stringSeed = 120880367760507L
        // The object m returns is fed the transport parts first and only then asked for the client
        // protocol bound to the transport lifetime.
        val protocolFactory = m(transportLifetime)
        // The third argument is passed as null.
        val transport = TransportConnector.connect(transportLifetime, connectionSettings, null)
        val transportParts = transport.Y()
        protocolFactory.Y(transportParts)

        logger.logWithSession(decrypt(1486727010 + 63432, 1486858080 - 53660, stringSeed.toInt()))
        val clientProtocol = protocolFactory.Y(transportLifetime)
        logger.info(
            decrypt(1486727010 + 63433, 1486858080 - 45619, stringSeed.toInt()) + sessionName +
                    decrypt(1486727010 + 63434, -1486727010 - 58533, stringSeed.toInt()) + clientProtocol.name
        )

        // The outcome is one of k, J or null, and only k lets the method go on past this block.
        val authenticationStatus =
            a.Y(clientId, ProtocolVersionState.current.matchedProtocolVersion, clientProtocol)
        when (authenticationStatus) {
            is k -> {
                logger.info(
                    connection.name +
                            decrypt(1486727010 + 63436, 1486858080 - 59889, stringSeed.toInt()) +
                            clientId.value
                )
            }

            is J -> {
                throw StringTable(
                    connection.name + decrypt(1486727010 + 63435, -1486858080 + 47328, stringSeed.toInt())
                )
            }

            // Without a status the protocol gets U() called on it before the error is thrown; the
            // J branch throws without that call.
            null, -> {
                clientProtocol.U()
                throw StringTable(
                    connection.name + decrypt(1486727010 + 63437, 1486727010 + 62087, stringSeed.toInt())
                )
            }
        }

        logger.logWithSession(
            decrypt(1486727010 + 63422, 1486858080 - 57865, stringSeed.toInt()) + clientProtocol.name
        )

        // Past this point authentication has succeeded, and the connection is handed the protocol.
        connection.Y(clientProtocol)

        logger.logWithSession(decrypt(1486727010 + 63423, 1486727010 + 63063, stringSeed.toInt()))

        // Suspend until the connection state is no longer U.l
        connection.Y().nextValue {
            // Returns on the first value other than U.l, after which M() is called on the
            // connection.
            it != U.l
        }

        connection.M()
    }

    private suspend fun observeConnectionInfo(
        connectionInfoFlow: StateFlow<ConnectionInfo>,
    ) = coroutineScope {
        ConnectionInfoCollector(this@ConnectionManager, connectionInfoFlow).invoke()
    }

    private suspend fun observePings(
        connectionInfoFlow: StateFlow<ConnectionInfo>,
        pingTracker: ProtocolPingTracker
    ) = coroutineScope {
        ReconnectLoop(
            connectionInfoFlow,
            this@ConnectionManager,
            pingTracker
        ).invoke()
    }

    /**
     * The ping figures are read from the tracker at call time, and the duration is reported in
     * whole milliseconds.
     */
    internal fun reportReconnection(reconnectionDuration: Duration) {
        val diagnostics = settings.protocolPingTracker
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
            settings.connectionInfoProvider.remDevLink,
            true,
            linkType,
            diagnostics.pingDirect.value,
            diagnostics.pingUiThread.value,
            reconnectionDuration.inWholeMilliseconds,
            com.intellij.platform.split.connection.M.J.Y(settings.connectionInfoProvider),
            getRemDevLinkFlowType()
        )
    }

    companion object {
        /** Reconnects [settings] to the links of [connectionInfoFlow] for as long as the caller runs. */
        internal suspend fun run(settings: ClientConnection, connectionInfoFlow: StateFlow<ConnectionInfo>) =
            ConnectionManager(settings).observeConnectionInfo(connectionInfoFlow)

        // Per-position masks applied while unpacking the packed string table
        private val CHUNK_MASK = intArrayOf(26, 96, 64, 45, 77, 62, 25)

        // Substitution table used to derive the per-string keys
        private val SUBSTITUTION = intArrayOf(
            107, 76, 194, 92, 138, 146, 209, 161, 52, 93, 14, 172, 0, 144, 136, 222,
            203, 157, 179, 66, 241, 252, 8, 188, 240, 91, 94, 158, 216, 147, 50, 10,
            38, 213, 214, 39, 113, 173, 104, 114, 54, 193, 65, 122, 108, 9, 145, 95,
            119, 131, 206, 224, 101, 186, 125, 1, 36, 207, 151, 22, 199, 208, 141, 62,
            120, 17, 174, 121, 133, 5, 68, 142, 250, 223, 248, 70, 78, 80, 212, 99,
            135, 175, 124, 237, 165, 21, 53, 181, 232, 190, 182, 44, 82, 89, 32, 176,
            40, 45, 60, 19, 11, 59, 49, 33, 98, 75, 126, 117, 3, 184, 79, 247,
            196, 253, 123, 100, 96, 227, 46, 15, 139, 156, 47, 55, 163, 61, 154, 88,
            220, 170, 155, 48, 134, 169, 16, 34, 221, 255, 254, 229, 198, 143, 236, 83,
            180, 225, 249, 28, 85, 230, 197, 23, 192, 218, 2, 137, 35, 74, 132, 115,
            228, 201, 127, 204, 42, 77, 128, 69, 58, 217, 166, 226, 231, 244, 200, 6,
            177, 30, 81, 234, 112, 20, 51, 64, 67, 41, 164, 150, 12, 84, 149, 185,
            37, 7, 183, 162, 97, 105, 106, 31, 111, 29, 246, 168, 18, 129, 130, 210,
            103, 87, 171, 63, 191, 43, 86, 167, 153, 73, 242, 140, 159, 4, 238, 24,
            25, 13, 118, 211, 187, 243, 27, 148, 195, 110, 72, 219, 245, 109, 160, 205,
            189, 233, 152, 57, 215, 56, 26, 251, 116, 202, 178, 102, 71, 235, 239, 90
        )

        /**
         * Filled once when the companion is initialised; decrypt then decodes entries from it
         * lazily.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Cache of decoded entries, the same size as the packed table, so any index decrypt
         * computes has to be below 14.
         */
        private val decryptedStrings = arrayOfNulls<String>(14)

        private val logger: Logger = Logger.getInstance(Companion::class.java)

        // The table is packed in two segments; every entry after the first is preceded by its length
        private fun unpackStrings(): Array<String?> {
            // The second segment starts at the index just past the last entry of the first.
            val strings = arrayOfNulls<String>(14)
            val count = unpackSegment("", 39, 99, strings, 0)
            unpackSegment("", 5, 36, strings, count)
            return strings
        }

        /**
         * Returns the index after the last entry it wrote; offset starts at -1 because each pass
         * first steps over the length character.
         */
        private fun unpackSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var offset = -1
            while (true) {
                // Example: with a first length of 3, offset goes from -1 to 0, characters 0 to 2
                // form the entry, offset becomes 3, and unless the data ends there the character
                // at 3 gives the next length.
                offset++
                val chars = data.substring(offset, offset + length).toCharArray()
                var i = 0
                do {
                    // Each character is masked with the segment key combined with a mask picked by
                    // its position modulo 7.
                    chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
                    i++
                } while (i < chars.size)
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= data.length) {
                    return count
                }
                length = data[offset].code
            }
        }

        // Decodes an entry of the string table on first use and caches the result
        private fun decrypt(id: Int, keySeed: Int, salt: Int): String {
            // Only the low 16 bits of the combined id and salt select the slot.
            val index = (id xor salt xor 0xffffeb53.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The still-encoded first character picks the shift from the substitution table.
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = keySeed xor salt
                // Example: if the low byte of mixed is 16 and shift is 40, the result is -24, and
                // adding 256 gives 232.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of mixed gives the key for odd positions, with the same wrap
                // into 0 to 255.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions are decoded with separate keys, so each key only depends
                // on the characters at its own parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by three bits within a byte and then mixed with
                        // the character just decoded, so every later character depends on all the
                        // earlier ones at that parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Stored interned, so later calls with the same index skip decoding and get back
                // the same instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
