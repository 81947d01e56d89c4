/*
 * Turns guest connection state changes into user-facing dialogs and closes the client with the
 * matching exit code. handleConnectionState is the entry point: a Declined state is first
 * rewritten by declinedToTerminated into a Terminated state carrying a ConnectionCode exit code
 * and message, and a Terminated state goes to showExitDialog. That method hops onto the EDT and
 * lets showConnectionDialog pick a dialog per code, passing closeWithExitCode as the close
 * callback. The companion object holds the string tables and caches that decryptString reads;
 * every decoded string used for messages, bundle keys and connectionName comes from it.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionHandler(scope: CoroutineScope) :
    ConnectionStateHandler(scope) {
    /**
     * Built once per handler from a decoded prefix followed by the current client session's
     * clientId value; showConnectionDialog also uses it in its error text for unhandled codes.
     */
    override val connectionName: String =
        decryptString(-1672715340 + -(-7056).toChar().code, -1672846410 - -(-10880).toChar().code, 15588109119577L.toInt()) + ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

    /**
     * States other than Declined and Terminated are ignored here; Declined is handed to
     * updateConnectionState only after being converted.
     */
    override suspend fun handleConnectionState(connectionState: ConnectionStateKind) {
        when (connectionState) {
            is ConnectionStateKind.Declined -> updateConnectionState(declinedToTerminated(connectionState))
            is ConnectionStateKind.Terminated -> showExitDialog(connectionState.exitCode, connectionState.message)
            else -> {}
        }
    }

    /**
     * ModalityState.any() lets the dialog run even while another modal dialog is open, instead of
     * waiting for it to close.
     */
    override suspend fun showExitDialog(exitCode: Int, message: String?) {
        withContext(
            Dispatchers.EDT +
                ModalityState.any().asContextElement()
        ) {
            // The exit code is mapped back to a ConnectionCode for choosing the dialog, but the
            // original integer is what closeWithExitCode receives.
            showConnectionDialog(connectionCodeOf(exitCode), message) { closeWithExitCode(exitCode) }
        }
    }

    /**
     * onClose is only run by the dialog helpers or by the handshake branches; NONE,
     * CONNECTION_LOST and NOT_LAUNCHED_ON_DESKTOP never call it.
     */
    private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
        ThreadingAssertions.assertEventDispatchThread()
        when (connectionCode) {
            ConnectionCode.NONE -> Unit
            ConnectionCode.CONNECTION_LOST -> Unit
            // Handshake mismatches close straight away with no dialog.
            ConnectionCode.BAD_HANDSHAKE_VERSION -> onClose?.invoke()
            ConnectionCode.BAD_HANDSHAKE_SCHEME -> onClose?.invoke()
            ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
            // This branch shows a plain error dialog and does not pass onClose, so the client is
            // not closed from here.
            ConnectionCode.NOT_LAUNCHED_ON_DESKTOP -> {
                Messages.showErrorDialog(
                    PlatformFrontendSplitBundle.message(decryptString(2067891390 + 29306, 2067891390 + 8988, 52972058736679L.toInt())),
                    PlatformFrontendSplitBundle.message(decryptString(2067891390 + 29313, -2067891390 - 25859, 52972058736679L.toInt()))
                )
            }

            ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
            ConnectionCode.CWM_SESSION_NOT_FOUND -> {
                // A null message throws IllegalArgumentException before any dialog appears, so
                // onClose is never reached.
                requireNotNull(message) { decryptString(2067891390 + 29312, 2067891390 + 10188, 52972058736679L.toInt()) }
                GuestNotifications.showSessionNotFoundDialog(message, onClose = onClose)
            }
            ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
            ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
            ConnectionCode.KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
            ConnectionCode.CWM_SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
            ConnectionCode.CWM_HOST_EXITING -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
            // Both codes reuse the declined dialog with whatever message came with the state.
            ConnectionCode.OTHER_CONTROLLER_LAUNCHED,
            ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
            ConnectionCode.COMMON,
            ConnectionCode.SERVER -> {
                // A null message is replaced by a bundle text so the error dialog is never empty.
                GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(decryptString(2067891390 + 29311, -2067891390 - 11575, 52972058736679L.toInt())), onClose = onClose)
            }

            else -> error("$connectionName${decryptString(2067891390 + 29310, 2067891390 + 24445, 52972058736679L.toInt())}$connectionCode")
        }
    }

    /**
     * Each known decline reason maps to a fixed ConnectionCode plus the text of a
     * DeclineReasonMessage built for the same reason; the code's exitCode becomes the Terminated
     * exit code, so showConnectionDialog later recovers the same code. An unlisted reason throws
     * IllegalStateException.
     */
    private fun declinedToTerminated(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
        val (error, message) = when (declined.reason) {
            ConnectionDeclineReason.UserDeclined ->
                ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text
            ConnectionDeclineReason.GuestLimitReached ->
                ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text
            ConnectionDeclineReason.OtherControllerLaunched ->
                ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text
            ConnectionDeclineReason.HostExit ->
                ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text

                else -> error("${decryptString(-752341800 - -6321, -752341800 - -12965, 51660618975901L.toInt())}${declined.reason}")
        }

        return ConnectionStateKind.Terminated(error.exitCode, message)
    }

    private companion object {
        /**
         * Indexed by the low byte of a stored string's first char, so it needs all 256 entries.
         */
        private val SHIFT_TABLE = intArrayOf(66, 156, 84, 72, 190, 184, 14, 238, 63, 104, 114, 249, 59, 69, 149, 248, 205, 32, 216, 4, 74, 56, 34, 137, 201, 88, 73, 236, 191, 144, 125, 230, 183, 162, 121, 138, 33, 130, 112, 90, 6, 241, 43, 240, 87, 200, 78, 208, 153, 25, 210, 252, 247, 1, 26, 218, 202, 102, 211, 246, 81, 182, 134, 199, 244, 234, 15, 98, 185, 9, 65, 2, 139, 136, 225, 53, 147, 94, 23, 195, 170, 100, 217, 255, 239, 93, 254, 231, 54, 163, 212, 99, 142, 97, 171, 166, 196, 224, 176, 235, 155, 118, 111, 110, 68, 232, 116, 22, 37, 207, 206, 245, 20, 165, 40, 133, 140, 168, 157, 46, 145, 70, 55, 148, 135, 127, 36, 42, 80, 47, 10, 52, 213, 237, 61, 0, 214, 251, 129, 204, 18, 186, 92, 77, 16, 106, 192, 228, 221, 179, 79, 17, 44, 64, 169, 124, 233, 7, 175, 158, 126, 132, 229, 197, 167, 164, 120, 150, 5, 67, 203, 178, 215, 71, 242, 60, 57, 154, 91, 159, 30, 188, 13, 41, 253, 101, 82, 177, 174, 143, 28, 51, 96, 39, 187, 49, 62, 243, 198, 45, 109, 58, 107, 172, 108, 24, 128, 29, 76, 209, 131, 3, 35, 250, 95, 220, 83, 103, 226, 89, 222, 115, 48, 86, 194, 117, 12, 180, 152, 38, 223, 19, 50, 160, 173, 151, 122, 105, 113, 75, 31, 227, 141, 219, 146, 181, 193, 11, 161, 85, 8, 21, 123, 119, 189, 27)
        /**
         * Cycled with i % 7, so char 7 reuses the first mask.
         */
        private val UNPACK_MASKS = intArrayOf(110, 64, 61, 105, 33, 99, 119)
        /**
         * Nine slots filled by two unpackStrings calls; the second starts at the count returned by
         * the first so the groups do not overlap.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(9).also { strings ->
            val count = unpackStrings("", 2, 37, strings, 0)
            unpackStrings("", 30, 70, strings, count)
        }
        /**
         * Same size as encryptedStrings; a slot stays null until its index is first decoded.
         */
        private val decryptedCache = arrayOfNulls<String>(9)

        // Splits a packed blob into length-prefixed segments (the first length is given) and unmasks each one.
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            // Starts at -1 so the increment at the loop top lands on 0 for the first segment, and
            // on later passes skips the length char just read.
            var position = -1
            while (true) {
                position++
                val chars = blob.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // Each char is XORed with key XOR the mask for its position within the
                    // segment.
                    chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
                }
                out[count++] = String(chars).intern()
                position += length
                if (position >= blob.length) {
                    return count
                }
                // The char right after a segment holds the next segment's length; for example with
                // firstLength 2, chars 0 and 1 form the segment and char 2 is the next length.
                length = blob[position].code
            }
        }

        // Decodes the selected string with two alternating rolling keys and caches the result.
        private fun decryptString(selector: Int, seed: Int, key: Int): String {
            // The masked result must fall in 0..8, the size of both arrays, or the lookups below
            // throw.
            val index = (selector xor key xor 0xffff8f1c.toInt()) and 0xffff
            decryptedCache[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first stored char picks the shift that both rolling keys start from.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // The low byte of seed XOR key, minus shift, wrapped into 0..255; for a low byte of 10
            // and a shift of 30, 10 - 30 = -20 becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // Same as evenKey but taken from the second byte.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the char just
                    // decoded, so each char depends on all earlier ones at the same parity; a key
                    // of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // Later calls with the same index return this interned instance without decoding
            // again.
            decryptedCache[index] = result
            return result
        }
    }
}
