// Stand-in for the IDE host's action system: actions registered in plug-in descriptors, found by id and run.
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.util.ActionCallback
import java.awt.Component
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap

fun interface DataContext {
  fun getData(dataId: String): Any?

  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>): T? = getData(key.name) as T?

  companion object {
    @JvmField
    val EMPTY_CONTEXT = DataContext { null }
  }
}

class AnActionEvent(val dataContext: DataContext, val place: String, val presentation: Presentation = Presentation(),
                    val inputEvent: InputEvent? = null) {
  val project: com.intellij.openapi.project.Project? get() = dataContext.getData("project") as com.intellij.openapi.project.Project?

  val actionManager: ActionManager get() = ActionManager.getInstance()

  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, @Suppress("UNUSED_PARAMETER") uiKind: ActionUiKind,
                    event: InputEvent?): AnActionEvent = AnActionEvent(dataContext, place, presentation ?: Presentation(), event)
  }
}

enum class ActionUpdateThread { BGT, EDT }

abstract class AnAction {
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)

  /** Shortcuts that run this action while the component has the focus. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    component ?: return
    for (keyStroke in shortcutSet.getShortcuts()) {
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyStroke, this)
      component.actionMap.put(this, object : javax.swing.AbstractAction() {
        override fun actionPerformed(e: java.awt.event.ActionEvent) {
          val event = AnActionEvent(DataContext.EMPTY_CONTEXT, "keyboard shortcut")
          update(event)
          if (event.presentation.isEnabled) this@AnAction.actionPerformed(event)
        }
      })
    }
  }
}

abstract class ActionGroup : AnAction() {
  open fun getChildren(e: AnActionEvent?): Array<AnAction> = emptyArray()

  override fun actionPerformed(e: AnActionEvent) {}
}

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}


abstract class ActionManager {
  abstract fun getAction(actionId: String): AnAction?

  abstract fun getId(action: AnAction): String?

  abstract fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean): ActionCallback

  companion object {
    private val manager: ActionManager by lazy { ActionManagerImpl() }

    @JvmStatic
    fun getInstance(): ActionManager = manager
  }
}

private class ActionManagerImpl : com.intellij.openapi.actionSystem.ex.ActionManagerEx() {
  private val actions = ConcurrentHashMap<String, AnAction>()

  override fun getAction(actionId: String): AnAction? = actions[actionId] ?: PluginDescriptors.actions[actionId]?.let { className ->
    actions.computeIfAbsent(actionId) { Class.forName(className).getDeclaredConstructor().newInstance() as AnAction }
  }

  override fun getId(action: AnAction): String? =
    actions.entries.firstOrNull { it.value === action }?.key
    ?: PluginDescriptors.actions.entries.firstOrNull { it.value == action.javaClass.name }?.key?.takeIf { getAction(it) === action }

  override fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean): ActionCallback {
    val event = AnActionEvent(DataContext.EMPTY_CONTEXT, place ?: "")
    action.update(event)
    if (event.presentation.isEnabled) {
      action.actionPerformed(event)
    }
    return ActionCallback()
  }
}
