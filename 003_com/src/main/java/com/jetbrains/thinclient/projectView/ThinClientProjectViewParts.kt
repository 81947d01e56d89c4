package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import java.util.concurrent.CopyOnWriteArrayList

/** A project-view pane the host offers to a project, bound for a lifetime. */
class ThinClientProjectViewPaneBinding(val project: Project, val lifetime: Lifetime, val model: ProjectViewPaneModel)

/** The tree of the remote project view, under a root that is not shown. */
class ThinClientTreeModel(val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  val rootNode: ThinClientProjectViewNode = ThinClientProjectViewNode(binding.project, null, binding.model.name, null, null)

  override fun getRoot(): Any = rootNode
  override fun getChild(parent: Any?, index: Int): Any = (parent as ThinClientProjectViewNode).children[index]
  override fun getChildCount(parent: Any?): Int = (parent as? ThinClientProjectViewNode)?.children?.size ?: 0
  override fun isLeaf(node: Any?): Boolean = getChildCount(node) == 0
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = (parent as? ThinClientProjectViewNode)?.children?.indexOf(child) ?: -1
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** Runs on the event thread, now if already there. */
  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }

  /** The whole tree changed. */
  fun invalidate() {
    val event = TreeModelEvent(this, TreePath(rootNode))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** The nodes on the paths changed: their structure, or only how they look. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }
}

/** Stops at the node of the host's item [id]. */
class ThinClientTreeVisitor(@Suppress("unused") private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action =
    if ((path.lastPathComponent as? ThinClientProjectViewNode)?.id == id) TreeVisitor.Action.INTERRUPT else TreeVisitor.Action.CONTINUE
}

/** The tree of the pane. */
class ThinClientProjectViewTree(val project: Project, model: AsyncTreeModel) : JTree(model)

/** Selects a file in the pane: the node whose file it is. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(@Suppress("UNUSED_PARAMETER") project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> =
    pane.select(TreeVisitor { path ->
      if ((path.lastPathComponent as? ThinClientProjectViewNode)?.virtualFile == file) TreeVisitor.Action.INTERRUPT else TreeVisitor.Action.CONTINUE
    }, requestFocus)
}

/** Copy, cut, paste and delete of the selected project-view items; the cut items stay marked until pasted or cleared. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val cutMarker: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
  private val copied: MutableList<Int> = CopyOnWriteArrayList()

  private fun selectedIds(dataContext: DataContext): List<Int> =
    dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }

  override fun performCopy(dataContext: DataContext) {
    cutMarker.clear()
    copied.clear()
    copied.addAll(selectedIds(dataContext))
  }

  override fun performCut(dataContext: DataContext) {
    performCopy(dataContext)
    cutMarker.addAll(copied)
  }

  override fun performPaste(dataContext: DataContext) {
    cutMarker.clear()
  }

  override fun deleteElement(dataContext: DataContext) {
    cutMarker.removeAll(selectedIds(dataContext).toSet())
  }
}
