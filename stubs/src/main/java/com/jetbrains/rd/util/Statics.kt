// Small working replacement for the rd library's statics: per type, a stack of instances whose top is current.
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface ILoggerFactory

class Statics<T : Any> private constructor() {
  private val stack = ArrayList<T>()

  fun push(value: T): Unit = synchronized(stack) { stack.add(value) }

  fun get(): T? = synchronized(stack) { stack.lastOrNull() }

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.computeIfAbsent(type) { Statics<T>() } as Statics<T>
  }
}
