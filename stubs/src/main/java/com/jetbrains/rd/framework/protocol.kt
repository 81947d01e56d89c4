// Small working replacement for the rd library's protocol: extensions created once per protocol, and calls whose
// handler the other side sets.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

class Protocol(override val name: String) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    clazz.java.cast(extensions.computeIfAbsent(clazz) { create() })
}

interface IRdCall<TReq, TRes> {
  suspend fun startSuspending(request: TReq): TRes
}

/** A call answered by the handler the other side set. */
class RdCall<TReq, TRes> : IRdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  override suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler is set for the call")).invoke(request)
}
