/*
 * Pumps frames from a transport's channel into its queue until the scope is cancelled, the channel
 * closes, or a read returns null. Failures end the loop: listed exception kinds are only logged,
 * while other throwables are logged and, unless their message has a marker text, handed to the
 * transport's error queue (non-IO ones also at error level). Afterwards the socket channel, the
 * incoming queue's channel and the error queue's channel are closed in that order. Every log text
 * comes from a table unpacked at class load and decoded on first use, then cached.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.logger
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

/**
 * Implements a suspending function of the scope, so an instance can be run as a coroutine body
 * whose scope it polls for cancellation.
 */
internal class ShutdownCoroutine(private val transport: ChannelTransport) : suspend (CoroutineScope) -> Unit {
    companion object {
        /**
         * Passed to every decodeString call as key after toInt(), which keeps only the low 32
         * bits.
         */
        private const val STRING_KEY = 117291080106734L

        // Per-position masks used when unpacking the string table
        private val CHUNK_MASKS = intArrayOf(90, 123, 36, 76, 30, 43, 22)

        // Maps the first char of a table entry to its decoding offset
        private val OFFSET_TABLE = intArrayOf(
            189, 20, 210, 48, 232, 176, 216, 230, 250, 132,
            30, 57, 231, 152, 76, 79, 136, 77, 135, 223,
            72, 184, 92, 121, 26, 54, 139, 178, 75, 252,
            190, 179, 115, 153, 37, 123, 118, 110, 165, 199,
            171, 142, 227, 102, 229, 181, 239, 19, 47, 2,
            1, 22, 148, 85, 146, 108, 150, 130, 158, 109,
            154, 255, 88, 100, 124, 186, 245, 254, 127, 44,
            137, 222, 116, 80, 145, 28, 114, 236, 51, 226,
            221, 128, 78, 185, 237, 238, 0, 38, 129, 207,
            177, 71, 167, 29, 23, 211, 160, 117, 243, 234,
            191, 32, 214, 18, 11, 122, 81, 17, 151, 83,
            196, 35, 49, 58, 143, 247, 8, 113, 149, 94,
            220, 251, 31, 25, 200, 120, 133, 180, 64, 209,
            60, 240, 242, 56, 193, 249, 218, 45, 204, 15,
            182, 106, 13, 61, 253, 174, 6, 172, 170, 14,
            107, 173, 138, 163, 195, 105, 46, 188, 97, 67,
            111, 90, 126, 208, 66, 112, 202, 187, 89, 70,
            74, 164, 215, 201, 141, 63, 246, 59, 162, 159,
            147, 213, 40, 82, 194, 219, 104, 217, 36, 68,
            119, 183, 228, 134, 16, 27, 5, 101, 144, 205,
            62, 192, 248, 41, 96, 161, 33, 4, 50, 9,
            10, 155, 140, 73, 87, 53, 84, 7, 241, 166,
            225, 93, 24, 244, 212, 95, 3, 42, 65, 131,
            197, 52, 86, 98, 34, 69, 235, 21, 203, 168,
            156, 12, 233, 206, 125, 157, 91, 103, 39, 224,
            43, 55, 99, 198, 175, 169
        )

        /**
         * Sixteen slots filled at class initialisation; the second unpack starts at the count
         * returned by the first, so entries never overlap.
         */
        private val encrypted: Array<String?> = arrayOfNulls<String>(16).also { table ->
            val count = unpackInto(table, 0, "", 43, 54)
            unpackInto(table, count, "", 51, 111)
        }

        /**
         * Decoded strings, indexed the same way as the packed table.
         */
        private val cache = arrayOfNulls<String>(16)

        // Splits a length-prefixed blob into entries and unmasks each one
        private fun unpackInto(target: Array<String?>, start: Int, blob: String, firstLength: Int, seed: Int): Int {
            var count = start
            var pos = 0
            var length = firstLength
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (seed xor CHUNK_MASKS[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) return count
                length = blob[pos].code
                pos++
            }
        }

        private fun decodeString(id: Int, salt: Int, key: Int): String {
            // Both id and key are XORed with a fixed constant to choose the slot, so callers never
            // pass a raw index.
            val index = (id xor key xor 0x439b) and 0xffff
            // A hit skips decoding; each slot is decoded at most once unless two calls race.
            cache[index]?.let { return it }
            val chars = encrypted[index]!!.toCharArray()
            // OFFSET_TABLE has 256 entries, so any low byte of the first char finds an offset.
            val offset = OFFSET_TABLE[chars[0].code and 0xff]
            val mixed = salt xor key
            // Wraps into 0..255; for example, a low byte of 10 with offset 30 gives -20, then 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3 and folds in the decoded char, so each
                    // char's key depends on the earlier chars at the same parity; for example, key
                    // 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            cache[index] = decoded
            return decoded
        }
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2401, 181794090 - 12209, STRING_KEY.toInt())}")
        try {
            // Both conditions are checked before every read, so cancellation or a closed channel
            // stops the loop between frames.
            while (scope.isActive && transport.channel.isOpen) {
                val frame = transport.readFrameSync()
                // A null frame is treated as end of stream; breaking lets the cleanup below run.
                if (frame == null) {
                    logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2402, -181794090 - 1809, STRING_KEY.toInt())}")
                    break
                }
                transport.enqueueFrame(frame)
            }
        } catch (ce: CancellationException) {
            // Cancellation is logged and not rethrown, so the closing steps still run.
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2399, -181794090 - -11577, STRING_KEY.toInt())}")
        } catch (ce: ClosedByInterruptException) {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2400, 181794090 - 6654, STRING_KEY.toInt())}")
        } catch (ce: InterruptedException) {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2405, 181794090 - 28326, STRING_KEY.toInt())}")
        } catch (ce: ClosedChannelException) {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2406, 181794090 - 28761, STRING_KEY.toInt())}")
        } catch (ce: NeedsReadException) {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2403, -181794090 - -18492, STRING_KEY.toInt())}")
        } catch (t: Throwable) {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2404, 181794090 - 28049, STRING_KEY.toInt())}${t.message}")
            // Only failures with a message lacking the marker are reported further
            if (t.message?.contains(decodeString(-181794090 - 2393, 181794090 - 25394, STRING_KEY.toInt())) != true) {
                // IO failures skip the error-level log but are still logged and queued.
                if (t !is IOException) {
                    logger<ChannelTransport>().error("${transport.name}${decodeString(-181794090 - 2394, -181794090 - -15691, STRING_KEY.toInt())}${t.message}", t)
                }
                logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2391, -181794090 - -17094, STRING_KEY.toInt())}${t.message}")
                transport.enqueueError(t)
            }
        }

        // Best-effort cleanup; failures are ignored
        try {
            // Logs the channel's hash code and open state just before closing it.
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2392, -181794090 - -5359, STRING_KEY.toInt())}${transport.channel.hashCode()}${decodeString(-181794090 - 2397, 181794090 - 27681, STRING_KEY.toInt())}${transport.channel.isOpen}")
            transport.channel.close()
        } catch (t: Throwable) {

        }
        // Each close has its own try, so a failure closing one channel does not skip the rest.
        try {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2398, 181794090 - 17911, STRING_KEY.toInt())}")
            transport.incoming.channel.close()
        } catch (t: Throwable) {

        }
        try {
            logger<ChannelTransport>().info("${transport.name}${decodeString(-181794090 - 2395, 181794090 - 24758, STRING_KEY.toInt())}")
            transport.errors.channel.close()
        } catch (t: Throwable) {

        }
    }
}
