// Stand-in for the IDE host's tree helpers: an asynchronous tree model over a plain one, tree visitors and
// the selection restorer.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}

/** The model's nodes, walked here at once. */
class AsyncTreeModel(private val model: TreeModel, @Suppress("UNUSED_PARAMETER") foreground: Boolean, @Suppress("UNUSED_PARAMETER") parent: Disposable) :
  TreeModel by model {

  /** Visits the paths in depth-first order; the promise holds the path the visitor stopped at. */
  fun accept(visitor: TreeVisitor, @Suppress("UNUSED_PARAMETER") allowLoading: Boolean): Promise<TreePath?> {
    val root = model.root ?: return Promises.resolvedPromise(null)
    return Promises.resolvedPromise(visit(TreePath(root), visitor))
  }

  private fun visit(path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      TreeVisitor.Action.CONTINUE -> {
        val node = path.lastPathComponent
        for (i in 0 until model.getChildCount(node)) {
          visit(path.pathByAddingChild(model.getChild(node, i)), visitor)?.let { return it }
        }
      }
      else -> {}
    }
    return null
  }

}

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {}
}
