package com.jetbrains.thinclient.connection

/** Why a thin client's connection ended, with the exit code the client ends with. */
enum class ConnectionCode(val exitCode: Int) {
  NONE(0),
  CONNECTION_LOST(1),
  BAD_HANDSHAKE_VERSION(2),
  BAD_HANDSHAKE_SCHEME(3),
  GUEST_LIMIT_REACHED(4),
  NOT_LAUNCHED_ON_DESKTOP(5),
  NO_RETRIES_LEFT(6),
  CWM_SESSION_NOT_FOUND(7),
  FREE_SESSION_ENDED(8),
  CONNECTION_DECLINED(9),
  KICKED_BY_HOST(10),
  CWM_SESSION_ENDED_BY_HOST(11),
  CWM_HOST_EXITING(12),
  COMMON(13),
  SERVER(14),
  OTHER_CONTROLLER_LAUNCHED(15),
  HOST_EXIT(16),
}
