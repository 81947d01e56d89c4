// Stand-in for the IDE host's data manager and help tooltips: data providers registered for Swing components, a
// component's data context (empty here), tooltips kept per component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap
import javax.swing.JComponent

fun interface DataProvider {
  fun getData(dataId: String): Any?
}

abstract class DataManager {
  abstract fun getDataContext(component: Component?): DataContext

  companion object {
    private val providers = Collections.synchronizedMap(WeakHashMap<Component, DataProvider>())

    private val instance = object : DataManager() {
      override fun getDataContext(component: Component?): DataContext = DataContext.EMPTY_CONTEXT
    }

    @JvmStatic
    fun getInstance(): DataManager = instance

    @JvmStatic
    fun registerDataProvider(component: Component, provider: DataProvider) {
      providers[component] = provider
    }

    @JvmStatic
    fun removeDataProvider(component: Component) {
      providers.remove(component)
    }
  }
}

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic
    fun dispose(component: Component) {
      (component as? JComponent)?.toolTipText = null
    }

    @JvmStatic
    fun hide(@Suppress("UNUSED_PARAMETER") component: Component) {}
  }
}

/** A target the "select in" action can show a file in. */
interface SelectInTarget
