// Stand-in for the IDE host's remote undo settings: registry flags at their defaults.
package com.intellij.ide.impl

object UndoRemoteBehaviorService {
  @JvmStatic
  fun debugExperimentalFrontendUndo(): Boolean = false

  @JvmStatic
  fun isBackendFallbackEnabled(): Boolean = true
}
