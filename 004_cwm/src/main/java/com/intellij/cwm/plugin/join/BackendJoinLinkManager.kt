package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** The project's current join link and its session (a project service). */
class BackendJoinLinkManager {
  var currentSessionId: String? = null
  var joinLinkData: Any? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

/** Runs the action, retrying up to [attempts] times with delays that grow by [factor] from one second. */
suspend fun withExponentialRetry(factor: Double, attempts: Int, action: suspend () -> Unit) {
  var delayMs = 1000.0
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: Exception) {
      delay(delayMs.toLong())
      delayMs *= factor
    }
  }
  action()
}
