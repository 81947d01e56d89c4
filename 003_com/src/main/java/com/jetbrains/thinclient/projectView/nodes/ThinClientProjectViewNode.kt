package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewNodeDescriptor

/** A node of the remote project view: the host's item [id], its name, descriptor and file. */
class ThinClientProjectViewNode(
  project: Project,
  val id: Int?,
  val name: String,
  val descriptor: ProjectViewNodeDescriptor?,
  val virtualFile: VirtualFile?,
) : AbstractTreeNode<String>(project, name) {
  val children: MutableList<ThinClientProjectViewNode> = ArrayList()

  override fun toString(): String = name
}
