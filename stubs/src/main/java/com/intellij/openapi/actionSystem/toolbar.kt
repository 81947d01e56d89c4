// Stand-in for the IDE host's toolbar pieces: button states, places, toolbars, UI kinds, shortcuts and custom components.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.KeyStroke

interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL: Int = 0
    const val POPPED: Int = 1
    const val PUSHED: Int = -1
    const val SELECTED: Int = 2
  }
}

object ActionPlaces {
  const val MAIN_TOOLBAR: String = "MainToolbar"
}

interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    /** The toolbar a component lies in; the stand-in host has no toolbars. */
    @JvmStatic
    fun findToolbarBy(@Suppress("UNUSED_PARAMETER") component: Component?): ActionToolbar? = null
  }
}

class ActionUiKind private constructor(val name: String) {
  companion object {
    @JvmField val TOOLBAR: ActionUiKind = ActionUiKind("TOOLBAR")
  }
}

/** The result of running an action. */
class AnActionResult private constructor(private val performed: Boolean) {
  fun isPerformed(): Boolean = performed

  companion object {
    @JvmField val PERFORMED: AnActionResult = AnActionResult(true)
    @JvmField val IGNORED: AnActionResult = AnActionResult(false)
  }
}
