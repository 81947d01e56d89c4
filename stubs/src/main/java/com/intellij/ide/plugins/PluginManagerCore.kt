// Stand-in for the IDE host's plug-in manager: the stand-in host does not run from sources.
package com.intellij.ide.plugins

object PluginManagerCore {
  @JvmStatic
  fun isRunningFromSources(): Boolean = false
}
