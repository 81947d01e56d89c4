package com.intellij.platform.split.connection

/** Why a host declined a connection. */
sealed class ConnectionDeclineReason {
  object UserDeclined : ConnectionDeclineReason()
  object GuestLimitReached : ConnectionDeclineReason()
  object OtherControllerLaunched : ConnectionDeclineReason()
  object HostExit : ConnectionDeclineReason()
}
