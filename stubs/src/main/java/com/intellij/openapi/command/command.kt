// Stand-in for the IDE host's command processor: the stand-in host runs no commands, so none is current.
package com.intellij.openapi.command

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

open class CommandProcessor {
  open val currentCommandName: String? get() = null

  open val isUndoTransparentActionInProgress: Boolean get() = false

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic
    fun getInstance(): CommandProcessor = instance
  }
}
