// Stand-in for the IDE host's launcher: takes the application starter whose id is the first argument and runs
// its premain, then start (or main), with all the arguments, as the IDE does.
package com.intellij.idea

import com.intellij.ide.findStarter
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.runBlocking

object Main {
  @JvmStatic
  fun main(args: Array<String>) {
    val arguments = args.toList()
    val starter = findStarter(arguments.firstOrNull() ?: "") ?: error("No application starter with id '${arguments.firstOrNull()}'")
    starter.premain(arguments)
    runBlocking {
      if (starter is ModernApplicationStarter) starter.start(arguments) else starter.main(arguments)
    }
  }
}
