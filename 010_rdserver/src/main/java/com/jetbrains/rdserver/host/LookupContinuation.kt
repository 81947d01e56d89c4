/*
 * Keeps the suspended state of AddressResolver.resolveIP between suspension points, with its saved
 * locals held in the public fields below. Each resume calls resolveIP again with this same object.
 * The file-level suppression lets the class extend the runtime's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rdserver.host

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation class for the [AddressResolver.resolveIP] coroutine.
 */
internal class LookupContinuation(
  private val resolver: AddressResolver,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @JvmField
  var savedReceiver: Any? = null

  @JvmField
  var savedSecond: Any? = null

  @JvmField
  var savedAddress: Any? = null

  @JvmField
  var savedFourth: Any? = null

  @JvmField
  var savedFifth: Any? = null

  @JvmField
  var savedLong: Int = 0

  @JvmField
  var savedHash: Int = 0

  @JvmField
  var savedIndex: Int = 0

  @JvmField
  var savedDepth: Int = 0

  @JvmField
  var result: Any? = null

  @JvmField
  var stateFlags: Int = 0


  // Flags the continuation as resumed and re-enters the suspended lookup
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit is set on top of the existing flags before re-entry.
    stateFlags = stateFlags or Int.MIN_VALUE
    // Whatever resolveIP returns, including a suspension marker, goes straight back to the
    // coroutine runtime.
    val resumed = resolver.resolveIP(null, this)
    return resumed
  }
}
