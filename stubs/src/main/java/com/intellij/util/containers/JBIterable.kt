// Stand-in for the IDE host's fluent iterable.
package com.intellij.util.containers

open class JBIterable<T>(private val items: Iterable<T>) : Iterable<T> {
  override fun iterator(): Iterator<T> = items.iterator()

  fun skip(count: Int): JBIterable<T> = JBIterable(items.drop(count))

  fun find(predicate: (T) -> Boolean): T? = items.firstOrNull(predicate)

  fun filter(predicate: (T) -> Boolean): JBIterable<T> = JBIterable(items.filter(predicate))

  fun first(): T? = items.firstOrNull()
}
