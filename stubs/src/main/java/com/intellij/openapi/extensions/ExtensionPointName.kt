// Stand-in for the IDE host's extension point: the implementations the plug-in descriptors declare under its name
// (an element with an `implementation` attribute), created once.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginDescriptors

class ExtensionPointName<T : Any>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T> by lazy {
    PluginDescriptors.extensionImplementations(name.substringAfterLast('.')).map {
      PluginDescriptors.instantiate(Class.forName(it)) as T
    }
  }

  fun forEachExtensionSafe(action: (T) -> Unit) = extensionList.forEach(action)

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
