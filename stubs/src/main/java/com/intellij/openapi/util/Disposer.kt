// Stand-in for the IDE host's disposal tree: disposing a parent disposes its registered children first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()

  @JvmStatic
  fun newDisposable(): Disposable = Disposable {}

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    synchronized(children) { children.getOrPut(parent) { ArrayList() }.add(child) }
  }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val toDispose = synchronized(children) { children.remove(disposable).orEmpty() }
    toDispose.asReversed().forEach { dispose(it) }
    disposable.dispose()
  }
}
