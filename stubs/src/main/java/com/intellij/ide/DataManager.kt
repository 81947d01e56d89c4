// Stand-in for the IDE host's data manager: data providers registered for Swing components.
package com.intellij.ide

import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap

fun interface DataProvider {
  fun getData(dataId: String): Any?
}

object DataManager {
  private val providers = Collections.synchronizedMap(WeakHashMap<Component, DataProvider>())

  @JvmStatic
  fun registerDataProvider(component: Component, provider: DataProvider) {
    providers[component] = provider
  }

  @JvmStatic
  fun removeDataProvider(component: Component) {
    providers.remove(component)
  }
}
