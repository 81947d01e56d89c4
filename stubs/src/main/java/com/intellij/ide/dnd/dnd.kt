// Stand-in for the IDE host's drag and drop: actions, the bean a drag starts with, events, sources, targets and
// the manager that registers them (headless: nothing is dragged).
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { ADD, COPY, MOVE, LINK }

class DnDDragStartBean(val attachedObject: Any)

class DnDEvent(val action: DnDAction, val attachedObject: Any?, val point: Point?)

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** What a drag from outside the IDE carries. */
  class EventInfo(val transferable: Transferable)
}

abstract class DnDManager {
  abstract fun registerSource(source: DnDSource, component: JComponent)

  abstract fun registerTarget(target: DnDTarget, component: JComponent)

  companion object {
    private val instance = object : DnDManager() {
      override fun registerSource(source: DnDSource, component: JComponent) {
        component.putClientProperty(DnDSource::class.java, source)
      }

      override fun registerTarget(target: DnDTarget, component: JComponent) {
        component.putClientProperty(DnDTarget::class.java, target)
      }
    }

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
