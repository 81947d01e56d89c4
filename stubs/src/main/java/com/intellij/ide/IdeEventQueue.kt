// Stand-in for the IDE host's event queue: events go to the system event queue.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Toolkit

class IdeEventQueue private constructor() {
  fun dispatchEvent(event: AWTEvent) {
    Toolkit.getDefaultToolkit().systemEventQueue.postEvent(event)
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic
    fun getInstance(): IdeEventQueue = instance
  }
}
