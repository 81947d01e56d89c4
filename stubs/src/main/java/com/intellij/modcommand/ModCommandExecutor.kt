// Stand-in for the IDE host's ModCommand executor: the application service that carries out commands.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor

interface ModCommandExecutor {
  /** Carries out [command], asking the user where it needs to. */
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  /** Carries out [command] without asking anything. */
  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  interface BatchExecutionResult

  enum class Result : BatchExecutionResult { SUCCESS, NOTHING }

  class Error(val message: String) : BatchExecutionResult
}
