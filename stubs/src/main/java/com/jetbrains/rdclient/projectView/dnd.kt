// Stand-in for the front end's drag-and-drop base of remote trees: the source and the target that turn a drop on a
// tree row into the subclass's action.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientSource(@Suppress("unused") private val pane: AbstractProjectViewPane) : DnDSource {
  open fun getName(bean: DnDDragStartBean): String? = null
}

abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun pathAt(event: DnDEvent): TreePath? = event.point?.let { pane.tree?.getPathForLocation(it.x, it.y) }

  override fun update(event: DnDEvent): Boolean {
    val path = pathAt(event) ?: return false
    return event.attachedObject?.let(::getSource) != null && getTarget(path) != null
  }

  /** Runs the drop: a copy or a move into the row under the pointer. */
  override fun drop(event: DnDEvent) {
    val source = event.attachedObject?.let(::getSource) ?: return
    val target = pathAt(event)?.let(::getTarget) ?: return
    val actionType = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
    execute(source, target, RdDndOrderType.None, actionType)
  }
}
