// Stand-in for the IDE host's tool-window extraction for clients: the modes, the extension point and view-model
// factories.
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  val isUnsupported: Boolean get() = this == UNSUPPORTED
}

class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  class ExtensionPointName<T>(private val extensions: List<T>) {
    fun findFirstSafe(predicate: (T) -> Boolean): T? = extensions.firstOrNull(predicate)
  }

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<ToolWindowExtractorEP>(emptyList())
  }
}

interface ViewModelToolWindowFactory
