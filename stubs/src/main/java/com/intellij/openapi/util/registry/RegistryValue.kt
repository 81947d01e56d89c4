// Stand-in for the IDE host's registry values: a key reads its system property, else its default; listeners are kept.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.awt.Color
import java.util.concurrent.CopyOnWriteArrayList

class RegistryValue(val key: String) {
  private val listeners = CopyOnWriteArrayList<RegistryValueListener>()

  fun asBoolean(): Boolean = System.getProperty(key).toBoolean()

  fun asInteger(): Int = System.getProperty(key)?.toIntOrNull() ?: 0

  fun asColor(default: Color?): Color? = System.getProperty(key)?.let { runCatching { Color.decode(it) }.getOrNull() } ?: default

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parent: Disposable) {
    listeners.add(listener)
    Disposer.register(parent) { listeners.remove(listener) }
  }
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}
