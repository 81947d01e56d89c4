// Stand-in for the IDE host's action system: actions registered in plug-in descriptors, found by id and run.
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptors
import java.awt.Component
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap

fun interface DataContext {
  fun getData(dataId: String): Any?

  companion object {
    @JvmField
    val EMPTY_CONTEXT = DataContext { null }
  }
}

class Presentation {
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
}

class AnActionEvent(val dataContext: DataContext, val place: String, val presentation: Presentation = Presentation())

abstract class AnAction {
  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)
}

class ActionCallback

abstract class ActionManager {
  abstract fun getAction(actionId: String): AnAction?

  abstract fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean): ActionCallback

  companion object {
    private val manager: ActionManager by lazy { ActionManagerImpl() }

    @JvmStatic
    fun getInstance(): ActionManager = manager
  }
}

private class ActionManagerImpl : ActionManager() {
  private val actions = ConcurrentHashMap<String, AnAction>()

  override fun getAction(actionId: String): AnAction? = actions[actionId] ?: PluginDescriptors.actions[actionId]?.let { className ->
    actions.computeIfAbsent(actionId) { Class.forName(className).getDeclaredConstructor().newInstance() as AnAction }
  }

  override fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean): ActionCallback {
    val event = AnActionEvent(DataContext.EMPTY_CONTEXT, place ?: "")
    action.update(event)
    if (event.presentation.isEnabled) {
      action.actionPerformed(event)
    }
    return ActionCallback()
  }
}
