// Stand-in for the front end's queue of asynchronous requests to the host: none was queued (-1).
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession

class FrontendAsyncRequestExecutor {
  val lastQueuedRequest: Long get() = -1L

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = FrontendAsyncRequestExecutor()
  }
}
