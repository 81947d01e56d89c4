// Stand-in for the IDE host's documents and editors.
package com.intellij.openapi.editor

interface Document {
  val text: String
}

interface Editor : com.intellij.openapi.util.UserDataHolder {
  val document: Document

  val isDisposed: Boolean get() = false
}
