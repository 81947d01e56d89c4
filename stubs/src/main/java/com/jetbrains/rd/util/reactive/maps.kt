// Small working replacement for the rd library's viewable map: puts and removals are heard by viewers, each entry
// viewed for a lifetime that ends when the entry is replaced or removed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableMap<K : Any, V : Any> : MutableMap<K, V> {
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit)
}

class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>(), IViewableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val changes = Signal<Pair<K, V?>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = map.entries

  override fun put(key: K, value: V): V? = map.put(key, value).also { changes.fire(key to value) }

  override fun remove(key: K): V? = map.remove(key)?.also { changes.fire(key to null) }

  override fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    fun add(key: K, value: V) {
      val entryLifetime = lifetime.createNested()
      entryLifetimes[key] = entryLifetime
      handler(entryLifetime, key, value)
    }
    map.forEach { (key, value) -> add(key, value) }
    changes.advise(lifetime) { (key, value) ->
      entryLifetimes.remove(key)?.terminate()
      if (value != null) add(key, value)
    }
  }
}
