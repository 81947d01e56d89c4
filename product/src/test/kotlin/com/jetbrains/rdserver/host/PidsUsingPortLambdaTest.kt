package com.jetbrains.rdserver.host

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket

class PidsUsingPortLambdaTest {
  @Test
  fun findsTheProcessListeningOnAPort() = runBlocking {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
      assertEquals(listOf(ProcessHandle.current().pid().toInt()), PidsUsingPortLambda(socket.localPort)())
    }
  }
}
