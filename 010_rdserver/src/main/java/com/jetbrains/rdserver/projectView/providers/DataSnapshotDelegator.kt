/*
 * Makes CopyPasteDelegator act on the project view nodes captured from a data snapshot instead of
 * on its data context.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFileSystemItem
import javax.swing.JComponent

class DataSnapshotDelegator(private val nodes: List<ProjectViewNode<*>>?, private val provider: BackendProjectViewDataProvider,
                             project: Project, panel: JComponent) : CopyPasteDelegator(project, panel) {
  override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
    // The dataContext argument is ignored. A null or unresolved selection gives an empty array.
    return with(provider) { nodes.dataSnapshotPsiItems(provider) }?.toTypedArray() ?: emptyArray()
  }
}
