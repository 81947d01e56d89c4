/*
 * Reconnects the client: run reads the current target from a StateFlow, tries owner.connect under
 * a fresh nested lifetime, and on failure does one of three things: waits the configured delay and
 * retries, retries at once because the target changed, or rethrows. A background tracking job runs
 * until the first success. Time measured from the first attempt is then reported to the owner, and
 * run suspends until its scope is cancelled. Log texts come from the companion's decode, which
 * reverses a two-stage character transform over strings unpacked when the companion is created,
 * and caches each result by slot.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.M.I
import com.intellij.platform.split.connection.M.M.Y
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.FatalConnectionException
import com.jetbrains.thinclient.connection.settings.ReconnectionSettings
import com.jetbrains.thinclient.connection.status.ClientConnectionStatus
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Reconnects to the target held in [connectionState], retrying after failures,
 * and then stays suspended until the surrounding scope is cancelled.
 */
internal class ReconnectLoop(
    private val connectionState: StateFlow<ConnectionTarget>,
    private val owner: ConnectionManager,
    private val pingTracker: ProtocolPingTracker,
) {
    /**
     * As an extension on CoroutineScope, launch and ensureActive act on the caller's scope. The
     * method never returns normally: it either throws or, after success, suspends in
     * awaitCancellation.
     */
    suspend fun CoroutineScope.run() {
        // The same key goes to every decode call here, where it feeds both the slot lookup and the
        // stream seeds.
        val key = 38893957836252L.toInt()
        val initialTarget = connectionState.value
        owner.log(
            ConnectionManager.LOG,
            decode(1266005130 - 10863, -1266005130 - -3419, key) + initialTarget.uri
        )

        // The tracking job is a child of this scope on Default and starts with the target seen at
        // entry. It is cancelled explicitly only after a successful connect.
        val trackingJob = launch(Dispatchers.Default) {
            trackReconnection(initialTarget, this@run)
        }

        // One lifetime spans all attempts. Each attempt gets a nested child, so a failed attempt
        // can be torn down without ending the outer one.
        val reconnectLifetime = owner.connectionLifetimes.next()
        var target = connectionState.value

        // Marked before the first attempt, so the reported time includes failed attempts and retry
        // delays.
        val timeAccounter = TimeSource.Monotonic.markNow()
        while (true) {
            // Checked on every pass, including the passes reached by continue without any delay.
            ensureActive()
            // Re-read on every pass, so a target published during a retry delay is used by the
            // next attempt.
            target = connectionState.value
            ClientConnectionStatus.stateModel.setState(ConnectionStateKind.Connecting)
            val attemptLifetime = reconnectLifetime.createNested()
            try {
                // connect returns only on success. After break, target holds the target that
                // connected.
                owner.connect(attemptLifetime.lifetime, target)
                break
            } catch (cancellation: CancellationException) {
                // Cancellation is not treated as a failed attempt: the attempt lifetime is ended
                // and the exception rethrown, with no statistics and no retry.
                attemptLifetime.terminate()
                throw cancellation
            } catch (t: Throwable) {
                attemptLifetime.terminate()
                // Every other failure, whether retried or not, is recorded together with the
                // current direct and UI-thread ping values.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.session.statistics.id,
                    true,
                    owner.session.statistics.id,
                    pingTracker.pingDirect.value,
                    pingTracker.pingUiThread.value
                )
                if (t !is I && t !is FatalConnectionException) {
                    val retryDelay = ReconnectionSettings.getInstance().retryDelay
                    owner.log(
                        ConnectionManager.LOG,
                        decode(1266005130 - 10871, 1266005130 + 10156, key) + t.message +
                            decode(1266005130 - 10872, 1266005130 + 220, key) + retryDelay.toString(),
                        t
                    )
                    delay(retryDelay)
                    continue
                }
                // A failure that is not retried still leads to a new attempt when the target has changed meanwhile
                val currentUri = connectionState.value.uri
                // Compared by uri: if target was a and connectionState now holds b, the next pass
                // retries b immediately with no delay.
                if (target.uri != currentUri) {
                    owner.log(
                        ConnectionManager.LOG,
                        decode(1266005130 - 10864, 1266005130 + 14354, key) + currentUri +
                            decode(1266005130 - 10865, 1266005130 + 13775, key) + target.uri +
                            decode(1266005130 - 10866, 1266005130 + 7523, key)
                    )
                    continue
                }
                // Both branches log the throwable and then fall through to the same rethrow.
                if (t is I) {
                    owner.log(
                        ConnectionManager.LOG,
                        decode(1266005130 - 10859, -1266005130 - 1888, key) + t.message +
                            decode(1266005130 - 10860, -1266005130 - -7121, key),
                        t
                    )
                } else {
                    owner.log(
                        ConnectionManager.LOG,
                        decode(1266005130 - 10861, -1266005130 - 9398, key) + (t as Y).message +
                            decode(1266005130 - 10862, 1266005130 + 11255, key),
                        t
                    )
                }
                throw t
            }
        }
        val reconnectTime = timeAccounter.elapsedNow()
        trackingJob.cancel()
        // If the scope was cancelled after connect succeeded, this throws before
        // reportReconnection, so that reconnection goes unreported.
        ensureActive()
        owner.reportReconnection(reconnectTime)
        owner.log(
            ConnectionManager.LOG,
            decode(1266005130 - 10873, 1266005130 + 14045, key) + target.uri +
                decode(1266005130 - 10874, -1266005130 - -11188, key) + reconnectTime.inWholeMilliseconds +
                decode(1266005130 - 10867, -1266005130 - 16873, key)
        )
        // Keeps run suspended after success until the scope is cancelled.
        awaitCancellation()
    }

    private companion object {
        /**
         * Cycled by character index in unpack: character i is xored with key xor MASKS[i % 7], so
         * index 8 uses MASKS[1].
         */
        private val MASKS = intArrayOf(105, 102, 19, 35, 47, 73, 121)

        /**
         * 256 entries, indexed in decode by the low byte of a string's first encoded character.
         * The entry is subtracted from both stream seeds.
         */
        private val SHIFTS = intArrayOf(
            39, 11, 42, 23, 49, 123, 37, 223, 55, 252,
            211, 205, 34, 48, 206, 125, 105, 183, 27, 30,
            92, 219, 6, 144, 119, 117, 18, 115, 68, 103,
            32, 212, 141, 3, 53, 104, 244, 124, 94, 228,
            139, 138, 161, 180, 35, 130, 254, 207, 148, 152,
            76, 111, 122, 63, 114, 197, 51, 171, 198, 204,
            168, 233, 172, 71, 189, 215, 98, 80, 64, 21,
            216, 213, 15, 10, 208, 176, 81, 109, 54, 185,
            85, 226, 245, 128, 17, 7, 13, 159, 202, 229,
            140, 116, 217, 187, 248, 5, 184, 131, 188, 158,
            240, 175, 167, 121, 249, 194, 166, 227, 234, 224,
            1, 28, 151, 40, 69, 126, 101, 142, 160, 209,
            210, 190, 225, 181, 60, 75, 203, 58, 155, 12,
            251, 97, 93, 110, 33, 146, 19, 52, 201, 14,
            221, 255, 47, 200, 99, 193, 196, 72, 135, 129,
            112, 214, 31, 145, 57, 22, 127, 24, 44, 165,
            79, 73, 220, 29, 170, 237, 120, 87, 178, 186,
            199, 241, 177, 77, 230, 41, 231, 4, 147, 45,
            95, 0, 89, 222, 191, 133, 91, 163, 153, 149,
            65, 9, 154, 218, 247, 38, 88, 157, 46, 192,
            118, 59, 150, 83, 16, 136, 70, 67, 164, 246,
            242, 182, 250, 78, 253, 113, 156, 232, 238, 26,
            169, 137, 66, 82, 195, 243, 235, 236, 134, 174,
            132, 96, 106, 84, 173, 86, 25, 43, 90, 239,
            179, 36, 8, 2, 108, 143, 162, 62, 107, 74,
            102, 56, 50, 20, 100, 61
        )

        /**
         * Sized for 14 entries, matching decodedStrings, whose slots share the same indexes.
         */
        private val encryptedStrings: Array<String> = ArrayList<String>(14).also {
            unpack("", '+'.code, 40, it)
            unpack("", 3, 23, it)
        }.toTypedArray()

        /**
         * Null marks a slot that decode has not filled yet.
         */
        private val decodedStrings = arrayOfNulls<String>(14)

        /** Splits a packed string into length-prefixed segments and removes the first layer of encoding. */
        private fun unpack(packed: String, firstLength: Int, key: Int, out: MutableList<String>) {
            // The first segment's length comes from firstLength. Each later segment is preceded by
            // one char whose code is its length.
            var position = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(position, position + length).toCharArray()
                for (index in chars.indices) {
                    chars[index] = (chars[index].code xor (key xor MASKS[index % 7])).toChar()
                }
                out += String(chars).intern()
                position += length
                // The loop ends when position reaches the end, so no length char follows the last
                // segment.
                if (position >= packed.length) {
                    break
                }
                length = packed[position].code
                position++
            }
        }

        /** Decodes one of the encoded message strings and caches the result. */
        private fun decode(index: Int, seed: Int, key: Int): String {
            // The index is xored with key and the constant, then masked to 16 bits. The result
            // indexes both arrays.
            val slot = (index xor key xor 0xffffe7c7.toInt()) and 0xffff
            // On a cache hit, seed plays no part.
            decodedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot].toCharArray()
            val shift = SHIFTS[chars[0].code and 0xff]
            val mixed = seed xor key
            // The low byte of mixed seeds even positions and the next byte seeds odd ones, each
            // minus shift modulo 256. For example, a low byte of 10 with shift 30 gives -20, which
            // becomes 236.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor even).toChar()
                    // The stream byte is rotated right by 3 within 8 bits, then xored with the
                    // character just decoded, so each output depends on earlier outputs of the
                    // same parity. For example, 1 rotates to 32.
                    even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
                }
            }
            // Interned and cached, so later calls for this slot return the same instance.
            val decoded = String(chars).intern()
            decodedStrings[slot] = decoded
            return decoded
        }
    }
}
