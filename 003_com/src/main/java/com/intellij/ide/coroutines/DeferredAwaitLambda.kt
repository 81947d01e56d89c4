/*
 * Wraps a Deferred in a two-argument suspend lambda whose invokeSuspend awaits it and returns its
 * value. Fields and methods are reached through MemberResolver lookups taking numeric arguments,
 * and each reflective call unwraps InvocationTargetException so callers see the original
 * throwable. launchDeferred calls one resolved method with scope and continuation to get a new
 * lambda, then calls a second one on it with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.ide.coroutines

import com.jetbrains.codeWithMe.model.MemberResolver
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Suspend lambda that awaits a [Deferred].
 */
private class DeferredAwaitLambda(private val deferred: Deferred<*>, completion: Continuation<in DeferredAwaitLambda>?) : SuspendLambda(2, completion as Continuation<Any?>?), kotlin.jvm.functions.Function2<CoroutineScope, Continuation<Any?>, Any?> {
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 12192847629147L
    val flag = FlowFlag.current()
    val suspended = COROUTINE_SUSPENDED
    // A nonzero FlowFlag.current() returns the lambda itself without reading or changing the state
    // field.
    if (flag != 0) {
      return this
    }
    val awaited: Any?
    when (MemberResolver.fieldOf(628104426811857517L, key).getInt(this)) {
      // State 0 is the first entry, so any failure carried in result is rethrown before the await
      // starts.
      0 -> {
        result.getOrThrow()
        val deferred = MemberResolver.fieldOf(628173846283719614L, key).get(this) as Deferred<*>
        // advance the label before suspending on the deferred value
        MemberResolver.fieldOf(628104426811857517L, key).setInt(this, 1)
        // This lambda is the continuation, so a suspended await re-enters invokeSuspend with the
        // state now 1; the call yields the value or COROUTINE_SUSPENDED.
        awaited = (deferred::await).startCoroutineUninterceptedOrReturn(this)
      }
      1 -> {
        // State 1 is the resumption, where the awaited value or its exception arrives in result.
        return result.getOrThrow()
      }
      else -> throw IllegalStateException(errorMessage)
    }
    // Both paths return awaited unchanged: an immediate value, or the suspension marker.
    if (awaited !== suspended) {
      return awaited
    }
    return suspended
  }

  /**
   * value is ignored; the copy takes its Deferred from a resolved field, not the constructor
   * property.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return DeferredAwaitLambda(MemberResolver.fieldOf(-1418360467638487207L, 82967095930812L).get(this) as Deferred<*>, completion as Continuation<DeferredAwaitLambda>) as Continuation<Unit>
  }

  /**
   * The first reflective result is cast to DeferredAwaitLambda and fails with ClassCastException
   * if it is anything else.
   */
  fun launchDeferred(scope: CoroutineScope, continuation: Continuation<*>?, key: Long): Any? {
    val args = MemberResolver.packArgs(scope, continuation)
    val method = MemberResolver.methodOf(9217386728611559824L, key)
    val suspLambda = try {
        method.invoke(this, *args)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    val lambda = suspLambda as DeferredAwaitLambda
    val args1 = MemberResolver.packArgs(Unit)
    val method1 = MemberResolver.methodOf(9217545095879939792L, key)
    return try {
        method1.invoke(lambda, *args1)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
  }

  companion object {
    private val errorMessage = decode("")

    // Decodes an obfuscated string with a rotating XOR mask.
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      var index = 0
      do {
        // The mask repeats every seven characters, so index 8 uses the index-1 mask, 121.
        val mask = when (index % 7) {
          0 -> 91
          1 -> 121
          2 -> 77
          3 -> 20
          4 -> 107
          5 -> 58
          else -> 14
        }
        chars[index] = (chars[index].code xor (85 xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }
  }

  private var label = 0

  /**
   * Forwards scope, continuation and key XOR a fixed constant to a resolved method, rethrowing its
   * original exception.
   */
  override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
    val key = 81087687661885L
    val args = MemberResolver.packArgs(scope, continuation, key xor 0x1e882b87e53bL)
    val method = MemberResolver.methodOf(-7291299835031960002L, key)
    return try {
        method.invoke(this, *args)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
  }
}
