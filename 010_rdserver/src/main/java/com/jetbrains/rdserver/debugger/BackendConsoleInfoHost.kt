package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ConsoleInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The debugger consoles bound for a client in a project, by id (a client project-session service). */
class BackendConsoleInfoHost {
  private val consoles = ConcurrentHashMap<Int, ConsoleInfo>()
  private val lastId = AtomicInteger()

  /** Binds the console while the scope lives and gives its id. */
  suspend fun bindConsoleView(scope: CoroutineScope, consoleInfo: ConsoleInfo): Int {
    val id = lastId.incrementAndGet()
    consoles[id] = consoleInfo
    scope.coroutineContext.job.invokeOnCompletion { consoles.remove(id) }
    return id
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendConsoleInfoHost = session.getService(BackendConsoleInfoHost::class.java)
  }
}
