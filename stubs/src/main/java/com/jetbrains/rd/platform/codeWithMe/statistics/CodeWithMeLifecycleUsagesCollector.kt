// Stand-in for the host's usage statistics of collaboration sessions: the stand-in host records no statistics.
package com.jetbrains.rd.platform.codeWithMe.statistics

@Suppress("UNUSED_PARAMETER")
object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: Any, guestCount: Int, permissions: Any?, transportType: Any, isRemoteDevHost: Boolean) {}

    fun onCwmGuestDisconnected(sessionId: String, clientId: Any, guestCount: Int, durationInMinutes: Int) {}

    fun onReconnectionSucceeded(sessionId: String, isClient: Boolean, linkType: String, pingDirect: Any?, pingUiThread: Any?,
                                durationMs: Long, connectionType: Any?, flowType: Any?) {}

    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: Any) {}

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: Any) {}

    fun onReconnectionFailed(sessionId: String, isClient: Boolean, linkId: String, pingDirect: Any?, pingUiThread: Any?) {}
  }
}
