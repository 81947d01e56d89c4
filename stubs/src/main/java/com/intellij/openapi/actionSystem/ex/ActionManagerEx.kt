// Stand-in for the IDE host's extended action manager and button look: an action runs when its update leaves it enabled.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionResult
import com.intellij.openapi.actionSystem.Presentation
import java.awt.Graphics
import javax.swing.JComponent

abstract class ActionManagerEx : ActionManager() {
  /** Updates the action, then runs [performRunnable] if it stays enabled. */
  open fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: () -> Unit): AnActionResult {
    action.update(event)
    if (!event.presentation.isEnabled) return AnActionResult.IGNORED
    performRunnable()
    return AnActionResult.PERFORMED
  }
}

abstract class ActionButtonLook {
  abstract fun paintBackground(g: Graphics, component: JComponent)

  open fun updateUI() {}

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = object : ActionButtonLook() {
      override fun paintBackground(g: Graphics, component: JComponent) {}
    }
  }
}

/** An action that shows its own component in a toolbar. */
interface CustomComponentAction {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent
}
