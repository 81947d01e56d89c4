// Stand-in for the IDE host's copy, cut, paste and delete providers and the IDE view of a selection.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiDirectory

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
}

interface CutProvider {
  fun performCut(dataContext: DataContext)
}

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
}

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
}

interface IdeView {
  val directories: Array<PsiDirectory>
}
