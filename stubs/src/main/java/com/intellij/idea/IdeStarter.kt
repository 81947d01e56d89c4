// Stand-in for the IDE host's default starter: the stand-in host has no IDE frame to open.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {}
}
