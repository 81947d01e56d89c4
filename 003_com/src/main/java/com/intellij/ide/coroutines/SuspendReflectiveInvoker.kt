/*
 * Defines a two-argument suspend lambda that holds a Supplier and reaches its own members through
 * MemberResolver lookups keyed by pairs of longs. invoke forwards the scope and continuation to a
 * resolved method on this instance. runWithScope builds a fresh instance and resumes it with Unit.
 * create makes a new instance bound to the given completion. invokeSuspend checks the state and
 * then calls a resolved no-argument method on a target read from a field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.ide.coroutines

import com.jetbrains.codeWithMe.model.MemberResolver
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException
import java.util.function.Supplier
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The arity of 2 passed to SuspendLambda matches Function2, whose invoke receives the scope and
 * the continuation.
 */
internal class SuspendReflectiveInvoker(
  private val supplier: Supplier<*>,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

  // Creates a new instance for the scope and resumes it with Unit, both through methods resolved by id
  fun runWithScope(key: Long, scope: CoroutineScope, continuation: Continuation<*>): Any? {
    val createArgs = MemberResolver.packArgs(scope, continuation)
    val createMethod = MemberResolver.methodOf(870928148663311847L, key)
    val createdInstance = try {
      createMethod.invoke(this, *createArgs)
    } catch (e: InvocationTargetException) {
      // Rethrowing targetException surfaces the exception raised inside the resolved method
      // instead of the reflection wrapper, and each reflective call below does the same.
      throw e.targetException
    }

    // The cast fails with ClassCastException if the resolved creation method returns anything
    // other than a SuspendReflectiveInvoker.
    val invoker = createdInstance as SuspendReflectiveInvoker
    val resumeArgs = MemberResolver.packArgs(Unit)
    val resumeMethod = MemberResolver.methodOf(871023191717156386L, key)

    try {
      return resumeMethod.invoke(invoker, *resumeArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  // State field, read reflectively
  private var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 41448593777266L
    val state = FlowGuard.state()
    // When FlowGuard.state() returns 0, the method returns this instance without reading state or
    // calling anything.
    if (state == 0) return this

    val currentLabel = MemberResolver.fieldOf(7054202830662496824L, key).getInt(this)
    // Any non-zero value in the int field read above aborts the call, so the body runs only from
    // state 0.
    if (currentLabel != 0) {
      throw IllegalStateException(stateErrorMessage)
    }

    // A failed resume result is rethrown here, before any reflective work.
    result.getOrThrow()

    val target = MemberResolver.fieldOf(7054302043986583703L, key).get(this)
    val methodArgs = MemberResolver.emptyArgs()
    val method = MemberResolver.methodOf(7191953102745419454L, key)

    try {
      return method.invoke(target, *methodArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val supplierValue = MemberResolver.fieldOf(4890026488959845038L, 20654600962123L).get(this) as Supplier<*>
    return SuspendReflectiveInvoker(supplierValue, completion as Continuation<Any?>) as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val key = 10170218440841L
    val methodArgs = MemberResolver.packArgs(key xor 0x3d77516ae707L, p1 as CoroutineScope, p2 as Continuation<*>)
    val method = MemberResolver.methodOf(-1508221767209550630L, key)

    try {
      return method.invoke(this, *methodArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  companion object {
    private val stateErrorMessage: String = decode("".toCharArray())

    // Decodes an encoded string constant in place
    private fun decode(chars: CharArray): String {
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 86
          1 -> 65
          2 -> 66
          3 -> 55
          4 -> 102
          5 -> 106
          else -> 34
        }
        // Each character is XORed with 17 xor a mask chosen by index % 7, so index 8 reuses the
        // mask of index 1, and the result is interned.
        chars[index] = (chars[index].code xor (17 xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }
  }
}
