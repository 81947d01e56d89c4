package com.intellij.cwm.guest.backend

import com.jetbrains.codeWithMe.M.w

/** The backend the host reports its guests to. */
interface BackendHandle {
  suspend fun guestConnected(transportType: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  suspend fun guestDisconnected(transportType: String, connectionDurationMs: Long, disconnectReason: String,
                                clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)
}

object ClientMonikers {
  /** A remote user's moniker: its name, else its subject. */
  fun moniker(user: w): String = user.name ?: user.d().orEmpty()
}
