package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFileSystemItem
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The IDE view of a client's project-view selection: the directories among the selected items. */
class BackendIdeView(private val items: () -> List<PsiFileSystemItem>?) : IdeView {
  override val directories: Array<PsiDirectory> get() = items()?.filterIsInstance<PsiDirectory>()?.toTypedArray() ?: emptyArray()
}

/**
 * Keeps a client's project-view tree in step with the host's: the root once syncing starts, and the children of each
 * node as they change.
 */
class BackendProjectViewPaneBinding {
  /** A child of a changed node, and whether it is a leaf. */
  class ChildInfo(val node: AbstractTreeNode<*>, val isLeaf: Boolean)

  val root: IProperty<Any?> = Property(null)
  val children = HashMap<Any?, List<ChildInfo>>()

  suspend fun startSyncingSuspending(root: Any) {
    this.root.set(root)
  }

  suspend fun treeNodesChangedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    this.children[node] = if (isLeaf) emptyList() else children
  }

  suspend fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    this.children[node] = this.children[node].orEmpty() + children
  }

  suspend fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    this.children[node] = this.children[node].orEmpty() - children.toSet()
  }
}
