// Stand-in for the IDE host's tree node holding a value of a project.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project

abstract class AbstractTreeNode<T>(val project: Project, val value: T) : com.intellij.pom.Navigatable {
  open fun canNavigate(): Boolean = false
}
