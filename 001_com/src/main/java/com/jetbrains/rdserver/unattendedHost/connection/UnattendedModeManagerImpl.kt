package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.ports.Port
import java.net.InetAddress
import java.net.InetSocketAddress

/** Keeps the unattended-host mode and the address guests join it on. */
class UnattendedModeManagerImpl {
  private var unattendedMode = false

  private var hostAddress: InetSocketAddress? = null

  fun setUnattendedMode(value: Boolean) {
    unattendedMode = value
  }

  fun initUnattendedMode(customInterface: InetAddress?, port: Port) {
    hostAddress = InetSocketAddress(customInterface ?: InetAddress.getLoopbackAddress(), port.port)
  }

  fun remoteDevDirectLink(): Any? = hostAddress?.let { "tcp://${it.hostString}:${it.port}" }

  companion object {
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** "true"/"false" in any case, or "1"/"0"; anything else is no value. */
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }

    val shouldTrustAllProjects: Boolean
      get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) ?: false
  }
}
