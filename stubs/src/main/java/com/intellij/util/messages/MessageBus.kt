// Stand-in for the IDE host's message bus: topics, connections that subscribe listeners, and a publisher that calls
// every listener subscribed to a topic.
package com.intellij.util.messages

import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)

  override fun toString(): String = displayName
}

/** [listenersTag] names the descriptor element whose `listener` entries this bus creates and calls (none by default). */
class MessageBus(private val listenersTag: String? = null) {
  private val listeners = ConcurrentHashMap<Topic<*>, CopyOnWriteArrayList<Any>>()
  private val declared = ConcurrentHashMap<Topic<*>, List<Any>>()

  private fun declared(topic: Topic<*>): List<Any> = if (listenersTag == null) emptyList() else declared.computeIfAbsent(topic) {
    com.intellij.ide.plugins.PluginDescriptors.listeners(listenersTag, topic.listenerClass.name).map {
      com.intellij.ide.plugins.PluginDescriptors.instantiate(Class.forName(it, true, topic.listenerClass.classLoader))
    }
  }

  fun connect(): MessageBusConnection = MessageBusConnection(this)

  fun simpleConnect(): MessageBusConnection = connect()

  /** A connection that is disconnected when the parent is disposed. */
  fun connect(parent: com.intellij.openapi.Disposable): MessageBusConnection =
    connect().also { com.intellij.openapi.util.Disposer.register(parent) { it.disconnect() } }

  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    val publisher = Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { proxy, method, args ->
      if (method.declaringClass == Any::class.java) {
        return@newProxyInstance when (method.name) {
          "equals" -> proxy === args?.get(0)
          "hashCode" -> System.identityHashCode(proxy)
          else -> topic.toString()
        }
      }
      (declared(topic) + listeners[topic].orEmpty()).forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    }
    return topic.listenerClass.cast(publisher)
  }

  internal fun add(topic: Topic<*>, listener: Any) {
    listeners.computeIfAbsent(topic) { CopyOnWriteArrayList() }.add(listener)
  }

  internal fun remove(topic: Topic<*>, listener: Any) {
    listeners[topic]?.remove(listener)
  }
}

class MessageBusConnection internal constructor(private val bus: MessageBus) {
  private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    subscriptions.add(topic to handler)
    bus.add(topic, handler)
  }

  fun disconnect() {
    subscriptions.forEach { (topic, handler) -> bus.remove(topic, handler) }
    subscriptions.clear()
  }
}
