// Stand-in for the IDE host's disposer: children registered under a parent are disposed with it.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.WeakHashMap

object Disposer {
  private val children = Collections.synchronizedMap(WeakHashMap<Disposable, MutableList<Disposable>>())

  @JvmStatic
  fun newDisposable(): Disposable = object : Disposable {
    override fun dispose() {}
  }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    children.getOrPut(parent) { ArrayList() }.add(child)
  }

  /** Disposes the children of [disposable] (last registered first), then [disposable] itself. */
  @JvmStatic
  fun dispose(disposable: Disposable) {
    children.remove(disposable)?.asReversed()?.forEach { dispose(it) }
    disposable.dispose()
  }
}
