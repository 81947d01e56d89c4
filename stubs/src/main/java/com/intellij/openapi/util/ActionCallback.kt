// Stand-in for the IDE host's callback of an asynchronous action's completion.
package com.intellij.openapi.util

class ActionCallback {
  @Volatile
  var isDone: Boolean = false
    private set
  @Volatile
  var isRejected: Boolean = false
    private set

  fun setDone() {
    isDone = true
  }

  fun setRejected() {
    isRejected = true
  }

  companion object {
    @JvmField val DONE: ActionCallback = ActionCallback().apply { setDone() }
    @JvmField val REJECTED: ActionCallback = ActionCallback().apply { setRejected() }
  }
}
