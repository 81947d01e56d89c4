// Stand-in for the IDE host's application starter contract: the host's launcher runs premain, then start (or main).
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  @Deprecated("Modern starters choose their own context")
  val requiredModality: Int get() = 1

  val isHeadless: Boolean get() = true

  val canProcessExternalCommandLine: Boolean get() = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    CliResult(1, "This command does not take external command lines")
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
