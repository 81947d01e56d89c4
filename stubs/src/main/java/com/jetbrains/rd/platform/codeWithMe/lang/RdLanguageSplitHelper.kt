// Stand-in for the host platform's language-split report: the modules of a plug-in and the extensions they register.
// The stand-in host's plug-in descriptors list no modules, so a report is empty.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  fun collectModulesInfo(pluginDescriptor: IdeaPluginDescriptor): Companion.ModulesInfo = Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { BE, FE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      BE(setOf(ModuleType.BE, ModuleType.COMMON)),
      FE(setOf(ModuleType.FE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.BE, ModuleType.FE, ModuleType.COMMON)),
    }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: String,
                             val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

/** Asks the host for its side of the report. */
class RdLanguageSplitRpc {
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val instance = RdLanguageSplitRpc()

    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
