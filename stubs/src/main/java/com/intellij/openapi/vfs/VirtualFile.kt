// Stand-in for the IDE host's virtual file: a file by path.
package com.intellij.openapi.vfs

open class VirtualFile(val path: String) {
  override fun equals(other: Any?): Boolean = other is VirtualFile && other.path == path

  override fun hashCode(): Int = path.hashCode()
}
