/*
 * Wraps a Runnable in a two-argument suspend lambda that runs it once and completes with Unit,
 * with no suspension point. Fields and methods are reached through MemberResolver lookups, with
 * InvocationTargetException unwrapped on every reflective call. invoke splits a 64-bit key into an
 * Int and two Chars, and launchRunnable reassembles it before resolving the methods that create
 * and start a new lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.ide.coroutines

import com.jetbrains.codeWithMe.model.MemberResolver
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that runs a [Runnable].
 */
private class RunnableLambda(private val task: Runnable, completion: Continuation<in RunnableLambda>?) : SuspendLambda(2, completion as Continuation<Any?>?), kotlin.jvm.functions.Function2<CoroutineScope, Continuation<Unit>, Any?> {
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 133807706159299L
    val flag = FlowFlag.current()
    // The state check runs only when FlowFlag.current() is 0; otherwise the task runs without it.
    if (flag == 0) {
      when (MemberResolver.fieldOf(4258863460732509676L, key).getInt(this)) {
        // Any failure in result is rethrown here, before the task runs.
        0 -> result.getOrThrow()
        else -> throw IllegalStateException(errorMessage)
      }
    }
    (MemberResolver.fieldOf(4258554018682978413L, key).get(this) as Runnable).run()
    return Unit
  }

  /**
   * value is ignored; the new lambda reuses the task read from a resolved field.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val task = MemberResolver.fieldOf(-3974038727847201875L, 128877668584195L).get(this) as Runnable
    return RunnableLambda(task, completion as Continuation<RunnableLambda>) as Continuation<Unit>
  }

  fun launchRunnable(keyHigh: Int, scope: CoroutineScope, continuation: Continuation<*>?, keyMid: Char, keyLow: Char): Any? {
    val lambdaScope = scope
    val high = keyHigh
    val lambdaContinuation = continuation
    // Rebuilds the key: high fills bits 32–63, keyMid bits 16–31, keyLow bits 0–15, so high 1, mid
    // 2, low 3 give 0x0000000100020003.
    val key = (high.toLong() shl 32) or (keyMid.code.toLong() shl 48 ushr 32) or (keyLow.code.toLong() shl 48 ushr 48)
    val args = MemberResolver.packArgs(lambdaScope, lambdaContinuation)
    val method = MemberResolver.methodOf(4123695989594506675L, key)
    val suspLambda = try {
        method.invoke(this, *args)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    val lambda = suspLambda as RunnableLambda
    val args1 = MemberResolver.packArgs(Unit)
    val method1 = MemberResolver.methodOf(4123815263720317462L, key)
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
        // The mask repeats every seven characters; index 7 reuses the index-0 value, 6.
        val mask = when (index % 7) {
          0 -> 6
          1 -> 28
          2 -> 93
          3 -> 64
          4 -> 39
          5 -> 35
          else -> 125
        }
        // Each character is XORed with 63 XOR the mask for its position.
        chars[index] = (chars[index].code xor (63 xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }
  }

  private var label = 0

  override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
    val key = 14429696143344L
    val scopeArg = scope
    val continuationArg = continuation
    val mixedKey = key xor 0x7e77b0d9510L
    // Splits mixedKey into the three parts that launchRunnable reassembles, so both sides must
    // keep the same bit ranges.
    val keyHigh = (mixedKey ushr 32).toInt()
    val keyMid = (mixedKey shl 32 ushr 48).toInt().toChar()
    val keyLow = (mixedKey shl 48 ushr 48).toInt().toChar()
    val args = MemberResolver.packArgs(keyHigh, scopeArg, continuationArg, keyMid, keyLow)
    val method = MemberResolver.methodOf(-6040803045145654477L, key)
    return try {
        method.invoke(this, *args)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
  }
}
