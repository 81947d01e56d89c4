// Small working replacement for the rd library's viewable list and optional property: changes fire to subscribers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

interface IViewableList<T> : List<T>, ISource<IViewableList.Event<T>> {
  /** An element added or removed at an index. */
  data class Event<T>(val added: Boolean, val index: Int, val value: T)
}

class ViewableList<T> : AbstractMutableList<T>(), IViewableList<T> {
  private val elements = ArrayList<T>()
  private val changes = Signal<IViewableList.Event<T>>()

  override val size: Int get() = elements.size

  override fun get(index: Int): T = elements[index]

  override fun add(index: Int, element: T) {
    elements.add(index, element)
    changes.fire(IViewableList.Event(true, index, element))
  }

  override fun removeAt(index: Int): T = elements.removeAt(index).also { changes.fire(IViewableList.Event(false, index, it)) }

  override fun set(index: Int, element: T): T = removeAt(index).also { add(index, element) }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    elements.forEachIndexed { index, value -> handler(IViewableList.Event(true, index, value)) }
    changes.advise(lifetime, handler)
  }
}

interface IOptPropertyView<out T> : ISource<T> {
  val valueOrNull: T?
}

interface IOptProperty<T> : IOptPropertyView<T> {
  fun set(newValue: T)
}

/** A property that may have no value yet; subscribers get the value once there is one, then every change. */
class OptProperty<T>(initial: T? = null) : IOptProperty<T> {
  private val signal = Signal<T>()

  @Volatile
  override var valueOrNull: T? = initial
    private set

  override fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    signal.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    signal.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}
