package com.jetbrains.thinclient.connection.handler

import com.intellij.platform.split.connection.collector.ConnectionStateHolder
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/** The connection-state holder of a thin client's connection, under the names its handlers use. */
abstract class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHolder(scope) {
  abstract val connectionName: String

  abstract suspend fun handleConnectionState(connectionState: ConnectionStateKind)

  abstract suspend fun showExitDialog(exitCode: Int, message: String?)

  override val tag: String get() = connectionName

  override suspend fun handleState(state: ConnectionStateKind) = handleConnectionState(state)

  override suspend fun onExit(exitCode: Int, message: String?) = showExitDialog(exitCode, message)

  /** Moves the connection to the state, as if it had come from the connection itself. */
  fun updateConnectionState(state: ConnectionStateKind) {
    scope.launch { mutableState.emit(state) }
  }

  /** Ends the client with the exit code. */
  fun closeWithExitCode(exitCode: Int) {
    exitProcess(exitCode)
  }

  fun connectionCodeOf(exitCode: Int): ConnectionCode = ConnectionCode.entries.firstOrNull { it.exitCode == exitCode } ?: ConnectionCode.COMMON
}
