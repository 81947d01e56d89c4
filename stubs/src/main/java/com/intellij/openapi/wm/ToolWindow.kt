// Stand-in for the IDE host's tool windows and their manager (the stand-in host has none).
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindow {
  val id: String
  val contentManagerIfCreated: Any?
}

open class ToolWindowManager {
  open val toolWindowIds: Array<String> get() = emptyArray()

  open fun getToolWindow(id: String?): ToolWindow? = null

  companion object {
    private val instance = ToolWindowManager()

    @JvmStatic
    fun getInstance(@Suppress("UNUSED_PARAMETER") project: Project): ToolWindowManager = instance
  }
}
