package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the input events of the remote-UI panels to the host and tells its listeners of each one. */
class LuxEventSynchronizer(private val send: (LxEvent) -> Unit) {
  /** Told of every event sent to the host. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  fun addListener(lifetime: Lifetime, listener: LuxEventListener) {
    listeners.addUnique(lifetime, listener)
  }

  fun sendEvent(event: LxEvent) {
    send(event)
    listeners.forEach { it.eventSent(event) }
  }
}
