// Stand-in for the IDE host's PSI helpers: the stand-in host parses no files, so an editor has no PSI file.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

object PsiUtilBase {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = null
}
