package com.jetbrains.rdserver.debugger.serializer

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.rdserver.debugger.BackendConsoleInfoHost

internal class ConsoleIdBinding(
  private val projectSession: ClientProjectSession,
  private val debugSession: XDebugSessionImpl,
  private val consoleInfo: ConsoleInfo,
) {
  // Binds the console view within the debug session's scope and yields the console id.
  suspend operator fun invoke(): Int =
    BackendConsoleInfoHost.getInstance(projectSession)
      .bindConsoleView(debugSession.coroutineScope, consoleInfo)
}
