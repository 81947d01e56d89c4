// Stand-in for the IDE host's modules: the stand-in host's projects have none.
package com.intellij.openapi.module

import com.intellij.psi.PsiElement

interface Module

object ModuleUtilCore {
  @JvmStatic
  fun findModuleForPsiElement(@Suppress("UNUSED_PARAMETER") element: PsiElement): Module? = null
}
