package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The text shown for the reason a host declined a connection. */
class DeclineReasonMessage(reason: ConnectionDeclineReason) {
  val text: String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> "The host declined the connection"
    ConnectionDeclineReason.GuestLimitReached -> "The host has as many guests as it allows"
    ConnectionDeclineReason.OtherControllerLaunched -> "Another client took control of the host"
    ConnectionDeclineReason.HostExit -> "The host is exiting"
  }
}
