package com.intellij.cwm.connection

object ProtocolUtils {
  /** The licence keys a collaboration session is licensed under; this build knows of none. */
  fun licenseKeys(): List<String> = emptyList()
}
