// Small working replacement for the rd library's protocol: extensions created once per protocol, and calls whose
// handler the other side sets.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

class Protocol(override val name: String) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  var serializers: Serializers = Serializers()
    private set

  var lifetime: Lifetime = Lifetime.Eternal
    private set

  /** A protocol over [wire] whose messages run on [scheduler], for [lifetime]. */
  constructor(name: String, serializers: Serializers, identities: Identities, scheduler: IScheduler, wire: Any, lifetime: Lifetime) : this(name) {
    this.serializers = serializers
    this.lifetime = lifetime
  }

  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    clazz.java.cast(extensions.computeIfAbsent(clazz) { create() })
}

interface IRdCall<TReq, TRes> {
  suspend fun startSuspending(request: TReq): TRes

  suspend fun startSuspending(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime, request: TReq): TRes = startSuspending(request)

  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) =
    startAndAdvise(this, lifetime, scheduler, request, handler)
}

/** A call answered by the handler the other side set. */
class RdCall<TReq, TRes> : IRdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (TReq) -> TRes)? = null

  fun set(handler: suspend (TReq) -> TRes) {
    this.handler = handler
  }

  /** Sets a handler that answers with a task, run on the handler scheduler (or at once without one). */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set { request ->
    val task = CompletableDeferred<RdTask<TRes>>()
    val run = { task.completeWith(runCatching { handler(Lifetime.Eternal, request) }); Unit }
    if (handlerScheduler == null) run() else handlerScheduler.queue(run)
    task.await().await()
  }

  override suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler is set for the call")).invoke(request)
}
