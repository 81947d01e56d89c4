// Stand-in for the IDE host's modules: the stand-in host's projects have none.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

interface Module {
  val moduleFilePath: String
}

object ModuleUtilCore {
  @JvmStatic
  fun findModuleForPsiElement(@Suppress("UNUSED_PARAMETER") element: PsiElement): Module? = null
}

class ModuleGrouper(val allModules: List<Module>) {
  companion object {
    @JvmStatic
    fun instanceFor(@Suppress("UNUSED_PARAMETER") project: Project): ModuleGrouper = ModuleGrouper(emptyList())
  }
}
