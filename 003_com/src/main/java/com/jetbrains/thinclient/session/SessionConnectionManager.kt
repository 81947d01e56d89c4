package com.jetbrains.thinclient.session

import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

/** The connection sessions a link opened, by index; a session is polled until it ends, then closed. */
class ConnectionManager {
  private val sessions = ConcurrentHashMap<Int, Job>()

  fun getSession(index: Int): Job? = sessions[index]

  suspend fun pollConnectionSession(session: Job?, name: String, onClose: () -> Unit) {
    session?.join()
    logger<ConnectionManager>().info("Connection session $name ended")
    onClose()
  }

  fun closeSession(index: Int) {
    sessions.remove(index)?.cancel()
  }
}
