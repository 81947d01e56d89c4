// Stand-in for the IDE host's module groups and module contexts of project-view elements.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField
    val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

/** The module of an element that is a module or belongs to one. */
fun moduleContext(@Suppress("UNUSED_PARAMETER") project: Project, element: Any?): Module? =
  element as? Module ?: (element as? PsiElement)?.let { ModuleUtilCore.findModuleForPsiElement(it) }

fun moduleContexts(project: Project, elements: Array<Any>): List<Module> = elements.mapNotNull { moduleContext(project, it) }
