// Stand-in for the IDE host's indexing ("dumb") mode: the stand-in host never indexes, so everything is usable.
package com.intellij.openapi.project

class DumbService private constructor() {
  @Suppress("UNUSED_PARAMETER")
  fun isUsableInCurrentContext(o: Any?): Boolean = true

  companion object {
    private val instance = DumbService()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getInstance(project: Project): DumbService = instance
  }
}
