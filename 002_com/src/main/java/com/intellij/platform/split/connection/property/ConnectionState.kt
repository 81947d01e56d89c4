package com.intellij.platform.split.connection.property

import org.jetbrains.annotations.ApiStatus

/**
 * State of a connection endpoint as kept by [SyncProperty].
 * A connection starts [DisconnectedState], becomes [ConnectedState], and ends [ClosedState],
 * [ErrorState] or [DeclinedState].
 */
@ApiStatus.Internal
sealed class ConnectionState {
  companion object {
    @Volatile
    private var recorded: String? = null

    // Keeps the last recorded mark; null until something is recorded.
    @JvmStatic
    fun record(mark: String) {
      recorded = mark
    }

    @JvmStatic
    fun current(): Any? = recorded
  }
}

@ApiStatus.Internal
data object DisconnectedState : ConnectionState()

@ApiStatus.Internal
data object ConnectedState : ConnectionState()

@ApiStatus.Internal
data object ClosedState : ConnectionState()

/** The connection failed; [tag] is the cause. */
@ApiStatus.Internal
data class ErrorState(val tag: Throwable) : ConnectionState()

/** The other side declined the connection; [tag] is the reason it gave. */
@ApiStatus.Internal
data class DeclinedState(val tag: Any) : ConnectionState()
