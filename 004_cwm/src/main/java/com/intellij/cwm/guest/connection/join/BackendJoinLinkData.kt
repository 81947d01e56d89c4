package com.intellij.cwm.guest.connection.join

import com.intellij.cwm.guest.backend.BackendHandle

/** A join link issued through the backend, with the backend's session. */
class BackendJoinLinkData(val backendSession: BackendSession?) {
  class BackendSession(val handle: BackendHandle)
}
