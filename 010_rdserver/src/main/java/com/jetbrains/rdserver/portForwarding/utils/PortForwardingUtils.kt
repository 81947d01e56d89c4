package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object LsofInfoUtil {
  /** The ids of the processes listening on or connected through the TCP port, as `lsof` reports them. */
  suspend fun getPidsUsingPort(port: Int): List<Int> = withContext(Dispatchers.IO) {
    val process = ProcessBuilder("lsof", "-t", "-i", "TCP:$port").redirectErrorStream(true).start()
    val output = process.inputStream.bufferedReader().readLines()
    process.waitFor()
    output.mapNotNull { it.trim().toIntOrNull() }.distinct()
  }
}

object PortForwardingSessionUtils {
  private val suggestions = ConcurrentHashMap<UUID, Suggestion>()

  /** The port suggestions shown to clients, by id. */
  fun getSessionsMap(): Map<UUID, Suggestion> = suggestions
}

object ForwardedPortUtil {
  /** A port that no user forwarded: a global one, which the host's own code forwards for every client. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = port.configuration.isGlobalForwardedPort
}
