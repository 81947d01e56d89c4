/*
 * Tracks one guest client's connection to a shared project: it reports usage statistics when the
 * guest connects and disconnects, and tells the backend session about each event. onConnect must
 * run first; it captures the connection, transport connection, session id and backend handle into
 * fields, then launches a coroutine that logs the connect event and notifies the backend.
 * reportConnectionDuration reads those fields, computes how long the guest stayed, and launches
 * the disconnect logging and notification. Every message text is stored encoded in the companion
 * and decoded on first use through a per-slot cache.
 */
package com.intellij.cwm.guest.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.backend.BackendHandle
import com.intellij.cwm.guest.backend.ClientMonikers
import com.intellij.cwm.guest.connection.join.BackendJoinLinkData
import com.intellij.cwm.guest.connection.manager.ConnectionManagerService
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.Y.I.p
import com.intellij.platform.split.connection.Y.N
import com.intellij.platform.split.connection.Y.d
import com.jetbrains.codeWithMe.M.w
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.M.T
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * reportConnectionDuration dereferences connection with !!, so calling it before onConnect throws.
 */
class GuestConnectionService(private val clientSession: ClientProjectSession, private val scope: CoroutineScope) : LifetimedService() {
    private var connection: N? = null
    /**
     * Public and mutable; handleDisconnect reads it later instead of asking the connection manager
     * again.
     */
    var transportConnection: com.intellij.platform.split.connection.Y.M.I.N? = null
    /**
     * Captured at connect time so the disconnect event reports the same session id even if the
     * join link manager changes it later.
     */
    private var currentSessionId: String? = null
    private var backendHandle: BackendHandle? = null
    /**
     * Starts at construction time, but onConnect resets it inside its coroutine, so durations are
     * measured from when that coroutine starts.
     */
    private var connectionStartTime: Long = System.currentTimeMillis()

    fun onConnect() {
        val connectionManager = ConnectionManagerService.getInstance(clientSession.project).connectionManager
        // The cast throws ClassCastException if the manager is not a T; it also smart-casts
        // connectionManager, which is why it can be passed to handleConnect below.
        val clientConnection = (connectionManager as T).Y().M(clientSession.clientId)
        val backendJoinLinkManager: BackendJoinLinkManager = BackendJoinLinkManager.getInstance(clientSession.project)

        currentSessionId = backendJoinLinkManager.currentSessionId
        connection = clientConnection.Y().Y()
        transportConnection = connection?.Y()

        val joinLinkData = backendJoinLinkManager.joinLinkData
        // Null when the join link data is not a BackendJoinLinkData or has no backend session; a
        // null handle makes both notify methods return without calling the backend.
        backendHandle = (joinLinkData as? BackendJoinLinkData)?.backendSession?.handle
        // Not reported when running from sources or in integration tests
        if (backendHandle == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
            // Only logs; execution continues and the coroutine is still launched.
            LOG.error(decryptString(-1046848639, 1046841795, 1046867809))
        }

        scope.launch(Dispatchers.IO) {
            connectionStartTime = System.currentTimeMillis()
            // logGuestConnected catches every Throwable, so a statistics failure never stops
            // handleConnect from running.
            logGuestConnected()
            handleConnect(connectionManager)
        }
    }

    fun reportConnectionDuration() {
        val connectionManager = ConnectionManagerService.getInstance(clientSession.project).connectionManager
        // The reason is chosen by whether the current value is a d; it is computed now, before the
        // coroutine starts, as are the duration, guest count and user below.
        val disconnectReason = if (connection!!.Y().value is d)
            decryptString(586006977, 585993395, -585992928)
        else
            decryptString(586006982, -586004295, -585992928)
        val now = System.currentTimeMillis()
        // For example, a connection started at 1,000,000 ms and reported at 1,150,000 ms gives
        // 150,000 ms.
        val clientConnectionDurationInMillis = now - connectionStartTime
        val currentGuests = clientSession.project.service<GuestCounter>().guestCount
        val user: RdUserModel = FollowMeManager.getInstance(clientSession.project).getUser(clientSession.clientId)
        val sessionId = currentSessionId
        // With no session id nothing is launched, so neither the statistics event nor the backend
        // notification is sent.
        if (sessionId == null) {
            LOG.error(decryptString(586006983, -586005842, -585992928))
            return
        }
        scope.launchChildBackground {
            logGuestDisconnected(clientConnectionDurationInMillis, currentGuests, user, sessionId)
            handleDisconnect(
                connectionManager as T,
                clientConnectionDurationInMillis,
                disconnectReason)
        }
    }

    private fun logGuestConnected() {
        try{
            // Counts only GUEST sessions of this project, so the connecting guest is included if
            // its session is already registered.
            val guestCount = ClientSessionsManager.getProjectSessions(clientSession.project, ClientKind.GUEST).size

            val permissionModel = CwmSharedPermissionManager.getInstance(clientSession.project)
                .getClientPermissionModel(clientSession)
            val backendJoinLinkManager: BackendJoinLinkManager = BackendJoinLinkManager.getInstance(clientSession.project)

            CodeWithMeLifecycleLogger.onCwmGuestConnected(
                backendJoinLinkManager.currentSessionId!!,
                clientSession.clientId, guestCount,
                permissionModel.toStatisticsData(),
                transportConnection!!.Y(), AppMode.isRemoteDevHost())
        }
        catch (t: Throwable) {
            LOG.warn(decryptString(-1185794830, -1185791393, 1185775644) + t.message, t)
        }
    }

    private fun logGuestDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
        try {
            // Converting from millis to minutes
            val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
            CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId,
                ClientId(user.userId.clientIdValue),
                currentGuests,
                durationInMinutes)
        }
        catch (t: Throwable) {
            LOG.warn(decryptString(-1571631915, -1571628635, 1571649594) + t.message, t)
        }
    }

    private suspend fun notifyGuestConnected(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        connectedClientMoniker: String?,
        connectedUserSubject: String?,
    ) {
        val handle = backendHandle
        if (handle == null) {
            if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
                // Logs only outside source runs and integration tests, but returns in every case
                // when there is no handle.
                LOG.error(decryptString(-1416328604, -1416314875, 1416314504))
            }
            return
        }
        // The backend call is wrapped in withExponentialRetry with 2.0 and 3 as arguments.
        withExponentialRetry(2.0, 3) {
            backendHandle!!.guestConnected(
                toBackendTransportType(transportType),
                clientAnonymizedInstallId,
                connectedClientMoniker,
                connectedUserSubject
            )
        }
    }

    /**
     * The parameter order here differs from guestDisconnected, which takes duration and reason
     * before the install id, so argument positions must be kept in step when editing.
     */
    private suspend fun notifyGuestDisconnected(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        clientConnectionDurationInMillis: Long,
        disconnectedClientMoniker: String?,
        disconnectReason: String,
        disconnectedUserSubject: String?,
    ) {
        val handle = backendHandle
        if (handle == null) {
            if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
                LOG.error(decryptString(1470528837, -1470518644, -1470510680))
            }
            return
        }
        withExponentialRetry(2.0, 3) {
            backendHandle!!.guestDisconnected(
                toBackendTransportType(transportType),
                clientConnectionDurationInMillis,
                disconnectReason,
                clientAnonymizedInstallId,
                disconnectedClientMoniker,
                disconnectedUserSubject
            )
        }
    }

    private suspend fun handleConnect(connectionManager: T) {
        try {
            // Looks the connection up again through the manager instead of using the fields set by
            // onConnect.
            val clientConnection = connectionManager.Y().M(clientSession.clientId)
            val connection: N = clientConnection.Y().Y()
            val transportConnection = connection.Y()
            // Without a transport connection there is no transport type or client info to send, so
            // the backend is not notified.
            if (transportConnection == null) {
                LOG.error(decryptString(2106055540, -2106038903, -2106036321))
                return
            }
            // Moniker and subject are only available when the connection is a p whose chained
            // value is a w; otherwise both are passed on as null.
            val remoteUser = (connection as? p)?.Y()?.Y() as? w
            val clientMoniker = remoteUser?.let { ClientMonikers.moniker(it) }
            val userSubject = remoteUser?.d()
            // The Y() of this client info is what is sent as the anonymized install id.
            val clientInfo = connectionManager.Y(transportConnection)
            notifyGuestConnected(
                transportConnection.Y(),
                clientInfo.Y(),
                clientMoniker,
                userSubject
            )
        }
        catch (t: Throwable) {
            LOG.warn(decryptString(2106055543, 2106055604, -2106036321) + t.message, t)
        }
    }

    /**
     * Unlike handleConnect, works from the connection and transport connection stored by onConnect
     * rather than querying the manager.
     */
    private suspend fun handleDisconnect(
        connectionManager: T,
        clientConnectionDurationInMillis: Long,
        disconnectReason: String,
    ) {
        try {
            val transportConnection = this.transportConnection
            if (transportConnection == null) {
                LOG.error(decryptString(-689688511, -689686148, 689669285))
                return
            }
            // Same user lookup as in handleConnect, applied to the stored connection.
            val remoteUser = (connection as? p)?.Y()?.Y() as? w
            val clientMoniker = remoteUser?.let { ClientMonikers.moniker(it) }
            val userSubject = remoteUser?.d()
            val clientInfo = connectionManager.Y(transportConnection)
            notifyGuestDisconnected(
                transportConnection.Y(),
                clientInfo.Y(),
                clientConnectionDurationInMillis,
                clientMoniker,
                disconnectReason,
                userSubject
            )
        }
        catch (t: Throwable) {
            LOG.warn(decryptString(-689688512, -689686388, 689669285) + t.message, t)
        }
    }

    companion object {
        // Per-position masks applied to the packed string pools
        private val PIECE_MASKS = intArrayOf(95, 76, 38, 122, 124, 101, 53)

        // Start value of the rolling key, chosen by the first character of an encrypted string
        private val SHIFT_TABLE = intArrayOf(
            168, 77, 245, 212, 211, 126, 85, 187, 65, 224, 174, 192, 56, 14, 43, 121,
            78, 41, 109, 104, 235, 198, 12, 61, 55, 145, 67, 62, 217, 27, 79, 15,
            71, 240, 94, 158, 163, 35, 167, 252, 230, 102, 153, 143, 138, 128, 219, 160,
            106, 178, 123, 190, 72, 181, 115, 150, 156, 182, 51, 110, 201, 172, 86, 92,
            127, 48, 246, 111, 80, 247, 22, 10, 133, 11, 180, 47, 132, 7, 129, 135,
            95, 166, 214, 209, 2, 31, 5, 196, 215, 147, 255, 101, 131, 155, 183, 241,
            82, 37, 200, 226, 26, 216, 53, 49, 73, 57, 13, 25, 36, 19, 228, 193,
            70, 64, 204, 137, 157, 28, 242, 202, 29, 96, 120, 229, 232, 9, 45, 197,
            249, 231, 1, 130, 99, 20, 23, 161, 38, 8, 69, 244, 159, 238, 122, 74,
            97, 233, 221, 88, 58, 203, 152, 90, 136, 191, 165, 98, 114, 199, 176, 89,
            225, 171, 108, 222, 162, 151, 24, 189, 213, 169, 194, 195, 184, 142, 140, 63,
            103, 205, 83, 4, 46, 54, 236, 33, 76, 243, 68, 223, 149, 125, 59, 21,
            170, 220, 39, 134, 239, 254, 100, 179, 154, 44, 237, 30, 50, 227, 0, 146,
            119, 148, 52, 81, 32, 177, 105, 60, 164, 124, 17, 208, 248, 107, 93, 141,
            42, 175, 87, 118, 117, 75, 251, 91, 113, 210, 139, 207, 186, 185, 250, 206,
            40, 66, 84, 3, 144, 116, 218, 16, 6, 18, 188, 234, 173, 34, 253, 112
        )

        /**
         * Filled once when the companion is initialized; PIECE_MASKS is declared above, so it is
         * already set when unpackStrings runs.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Holds decoded results by slot; an entry stays null until decryptString first asks for
         * it.
         */
        private val decryptedStrings = arrayOfNulls<String>(17)

        private val LOG = Logger.getInstance(GuestConnectionService::class.java)

        /**
         * The backend receives the transport type as its toString text.
         */
        private fun toBackendTransportType(type: TransportType): String = type.toString()

        // Both pools are length-prefixed; the first piece of each has a fixed length
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(17)
            var count = 0
            // Each triple holds a pool, the length of its first piece and the key mixed into every
            // character; results from both pools go into one array in order.
            for ((pool, firstLength, key) in listOf(Triple("", 14, 100), Triple("", 71, 112))) {
                var start = 0
                var length = firstLength
                while (true) {
                    val chars = pool.substring(start, start + length).toCharArray()
                    for (j in chars.indices) {
                        // Each character is XORed with the pool key combined with a mask chosen by
                        // its position modulo 7, so the same key yields a different mask every
                        // seven characters.
                        chars[j] = (chars[j].code xor (key xor PIECE_MASKS[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    val next = start + length
                    if (next >= pool.length) break
                    // The character following a piece gives the length of the next piece and is
                    // itself skipped.
                    length = pool[next].code
                    start = next + 1
                }
            }
            return strings
        }

        // Decrypts a pooled string once and caches the result
        private fun decryptString(slotSeed: Int, keySeed: Int, seed: Int): String {
            // The low 16 bits of the three mixed values select the slot in both 17-entry arrays.
            val slot = (slotSeed xor seed xor 0xffffb4e2.toInt()) and 0xffff
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // Only the low byte of the first encoded character selects the shift.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = keySeed xor seed
            // Keys wrap into 0..255: for instance a low byte of 10 with a shift of 20 gives -10,
            // which becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd key uses the second byte of the mixed value, so even and odd positions start
            // from independent keys.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits (1 becomes 32), then XORed with
                    // the just-decoded character, so each key depends on all earlier output at the
                    // same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // Later calls for the same slot return this cached string without decoding again.
            decryptedStrings[slot] = result
            return result
        }
    }
}
