package com.intellij.remoting.transport

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RemoteExceptionTest {
  @Test
  fun `remote failures are checked exceptions that capture no stack trace`() {
    val failures: List<Throwable> = listOf(AccessDeniedException(), DisconnectedException(), ProtocolException("bad frame"), ServerException(),
                          TimeoutException())
    for (failure in failures) {
      assertTrue(RemoteException::class.java.isInstance(failure) && !RuntimeException::class.java.isInstance(failure))
      assertEquals(0, failure.stackTrace.size)
      assertSame(failure, failure.fillInStackTrace())
    }
    assertEquals("bad frame", failures[2].message)
  }
}
