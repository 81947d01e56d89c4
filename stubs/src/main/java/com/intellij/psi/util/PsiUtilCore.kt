// Stand-in for the IDE host's PSI utilities: the stand-in host has no PSI for a bare file.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem

object PsiUtilCore {
  @JvmStatic
  fun findFileSystemItem(@Suppress("UNUSED_PARAMETER") project: Project?, @Suppress("UNUSED_PARAMETER") file: VirtualFile?): PsiFileSystemItem? = null
}
