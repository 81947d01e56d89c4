// Small working replacement for the rd library's lifetimes: nested definitions that really terminate, running their
// termination actions in reverse order.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

enum class LifetimeStatus { Alive, Terminating, Terminated }

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var status: LifetimeStatus = LifetimeStatus.Alive
    private set

  /** Adds the action if the lifetime is still alive; returns whether it was added. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (status != LifetimeStatus.Alive) false else actions.add(action)
  }

  /** Adds the action, or runs it at once when the lifetime is already over. */
  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  /** A coroutine scope cancelled when the lifetime ends. */
  val coroutineScope: CoroutineScope
    get() = CoroutineScope(SupervisorJob()).also { scope -> onTermination { scope.cancel() } }

  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (status != LifetimeStatus.Alive) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Like [bracketIfAlive], the termination action taking what the opening gave. */
  fun <T> bracketIfAliveEx(opening: () -> T, terminationAction: (T) -> Unit): T? {
    var result: T? = null
    return bracketIfAlive({ opening().also { result = it } }, { @Suppress("UNCHECKED_CAST") terminationAction(result as T) })
  }

  /** Like [bracketIfAlive], but fails when the lifetime is over. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T =
    if (status != LifetimeStatus.Alive) throw IllegalStateException("Lifetime is not alive") else bracketIfAlive(opening, terminationAction) as T

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    if (!onTerminationIfAlive { nested.terminate() }) nested.terminate()
  }

  internal fun terminateLifetime(): Boolean {
    val toRun = synchronized(actions) {
      if (status != LifetimeStatus.Alive) return false
      status = LifetimeStatus.Terminating
      actions.toList().also { actions.clear() }
    }
    try {
      toRun.asReversed().forEach { it() }
    }
    finally {
      status = LifetimeStatus.Terminated
    }
    return true
  }

  companion object {
    @JvmStatic
    val Eternal: Lifetime = Lifetime()
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  fun terminate(): Boolean = terminateLifetime()
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive
val Lifetime.isNotAlive: Boolean get() = !isAlive

inline fun <T> Lifetime.usingNested(action: (LifetimeDefinition) -> T): T {
  val nested = createNested()
  try {
    return action(nested)
  }
  finally {
    nested.terminate()
  }
}

/** The member scope, for callers that import it as an extension. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.coroutineScope: CoroutineScope
  get() = this.coroutineScope

/** Gives one nested lifetime at a time: the next one ends the previous. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }
}
