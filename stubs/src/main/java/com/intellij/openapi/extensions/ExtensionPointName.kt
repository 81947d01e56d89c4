// Stand-in for the IDE host's extension points: the stand-in host's extension points have no extensions.
package com.intellij.openapi.extensions

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T> get() = emptyList()

  fun forEachExtensionSafe(action: (T) -> Unit) = extensionList.forEach(action)
}
