// Small working replacement for the rd library's viewable map: each entry is viewed for as long as it stays.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive

interface IViewableMap<K : Any, V : Any> : MutableMap<K, V> {
  /** Runs the handler for every entry, now and when added, with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { lt, entry: Map.Entry<K, V> -> handler(lt, entry.key, entry.value) }
}

class ViewableMap<K : Any, V : Any> : java.util.AbstractMap<K, V>(), IViewableMap<K, V>, MutableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val views = ArrayList<Pair<Lifetime, (Lifetime, Map.Entry<K, V>) -> Unit>>()
  private val entryLifetimes = HashMap<Pair<Any, K>, LifetimeDefinition>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = map.entries

  override fun put(key: K, value: V): V? {
    val old = remove(key)
    map[key] = value
    views.toList().forEach { (lifetime, handler) -> show(lifetime, handler, key, value) }
    return old
  }

  override fun remove(key: K): V? {
    val old = map.remove(key) ?: return null
    entryLifetimes.keys.filter { it.second == key }.forEach { entryLifetimes.remove(it)?.terminate() }
    return old
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    val view = lifetime to handler
    views.add(view)
    lifetime.onTermination { views.remove(view) }
    map.toList().forEach { (key, value) -> show(lifetime, handler, key, value) }
  }

  private fun show(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit, key: K, value: V) {
    val entryLifetime = lifetime.createNested()
    entryLifetimes[handler to key] = entryLifetime
    handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value))
  }
}

/** Keeps the target holding every entry of this map, transformed, for the lifetime. */
fun <K : Any, V : Any, R> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) =
  view(lifetime) { entryLifetime, entry: Map.Entry<K, V> ->
    target[entry.key] = transform(entry.value)
    entryLifetime.onTermination { target.remove(entry.key) }
  }
