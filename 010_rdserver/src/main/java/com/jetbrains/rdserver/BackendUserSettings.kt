package com.jetbrains.rdserver

/** The host user's settings shown to clients. */
object BackendUserSettings {
  /** The name the host's user goes by: the system user's. */
  val hostUserName: String get() = System.getProperty("user.name")
}
