package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Listeners told when the screens change (added, removed or rescaled). */
object DisplayChangeListeners {
  internal val listeners: MutableList<() -> Unit> = CopyOnWriteArrayList()

  fun displayChanged() {
    listeners.forEach { it() }
  }
}

/** Calls [listener] on every display change while the lifetime lives. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  DisplayChangeListeners.listeners.addUnique(this, listener)
}
