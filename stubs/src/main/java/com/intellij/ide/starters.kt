// Stand-in for the IDE host's command-line entry points: CliResult, starter look-up by id, external command lines.
package com.intellij.ide

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.application.ApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField
    val OK = CliResult(0, null)
  }
}

fun findStarter(key: String): ApplicationStarter? =
  PluginDescriptors.appStarters[key]?.let { Class.forName(it).getDeclaredConstructor().newInstance() as ApplicationStarter }

class CommandLineProcessorResult(val future: Deferred<CliResult>)

object CommandLineProcessor {
  /** Hands the command line to the starter its first argument names, as the running host does. */
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { findStarter(it) }
    return CommandLineProcessorResult(CoroutineScope(Dispatchers.Default).async {
      if (starter != null && starter.canProcessExternalCommandLine) starter.processExternalCommandLine(args, currentDirectory)
      else CliResult(1, "Unknown command: ${args.firstOrNull()}")
    })
  }
}
