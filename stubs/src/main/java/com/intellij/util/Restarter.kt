// Stand-in for the IDE host's restarter: keeps the arguments a restart would pass.
package com.intellij.util

object Restarter {
  private var mainAppArgs: List<String> = emptyList()

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    mainAppArgs = args
  }
}
