// Stand-in for the IDE host's editor hints: the stand-in host shows none.
package com.intellij.codeInsight.hint

class HintManager private constructor() {
  fun hideAllHints() {}

  companion object {
    private val instance = HintManager()

    @JvmStatic
    fun getInstance(): HintManager = instance
  }
}
