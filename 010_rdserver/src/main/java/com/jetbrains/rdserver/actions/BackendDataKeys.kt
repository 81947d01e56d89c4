package com.jetbrains.rdserver.actions

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientProjectSession

/** Fills the data context of a client's action from what the client sent. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}

/** The nodes a client selected in its project view. */
class ProjectViewSelection(private val nodes: List<AbstractTreeNode<*>>) {
  /** The selected nodes, as the session's project view has them. */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> = nodes.filter { it.project == session.project }
}

object BackendDataKeys {
  @JvmField
  val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("rdserver.projectSession")

  @JvmField
  val PROJECT_VIEW_SELECTION: DataKey<ProjectViewSelection> = DataKey.create("rdserver.projectViewSelection")
}
