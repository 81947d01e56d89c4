// Stand-in for the IDE host's copy/cut/paste of selected elements: the providers act on the selection the subclass
// gives; the stand-in host keeps the copied or cut elements on its own clipboard.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(protected val project: Project, protected val component: JComponent) {
  var clipboard: List<PsiElement> = emptyList()
    private set

  open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) {
      clipboard = getSelectedElements(dataContext).toList()
    }
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) {
      clipboard = getSelectedElements(dataContext).toList()
    }
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) {}
  }
}
