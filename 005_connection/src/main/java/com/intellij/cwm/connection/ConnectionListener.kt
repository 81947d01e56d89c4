package com.intellij.cwm.connection

import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.UserDescriptor

/** Told of the lobby's answer to a session request and of the two users a connection joins. */
interface ConnectionListener {
  fun onResponse(response: SessionResponse)

  fun onUserInfos(localUser: UserDescriptor?, remoteUser: UserDescriptor?)
}
