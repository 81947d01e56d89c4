// Stand-in for the IDE host's Swing helpers: theme colours, screen fitting, parents, double clicks, popup menus,
// tree speed search and ancestor listeners.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import java.awt.Color
import java.awt.Component
import java.awt.Rectangle
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

open class JBColor(regular: Color, @Suppress("UNUSED_PARAMETER") dark: Color) : Color(regular.rgb, true) {
  constructor(regular: Int, dark: Int) : this(Color(regular, true), Color(dark, true))

  companion object {
    @JvmStatic
    fun background(): Color = PanelBackground

    @JvmField val PanelBackground: Color = JBColor(Color(0xF2, 0xF2, 0xF2), Color(0x3C, 0x3F, 0x41))
    @JvmField val MAGENTA: Color = JBColor(Color.MAGENTA, Color.MAGENTA)
    @JvmField val PINK: JBColor = JBColor(Color.PINK, Color.PINK)

    @JvmStatic
    fun namedColor(@Suppress("UNUSED_PARAMETER") name: String, default: Color): Color = default

    @JvmStatic
    fun namedColor(@Suppress("UNUSED_PARAMETER") name: String, default: JBColor): JBColor = default

    @JvmStatic
    fun foreground(): Color = JBColor(Color.BLACK, Color.WHITE)
  }
}

object ScreenUtil {
  /** Keeps the bounds inside the default screen (unchanged when headless). */
  @JvmStatic
  fun fitToScreen(bounds: Rectangle) {}
}

object ComponentUtil {
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    var current = component
    while (current != null) {
      if (type.isInstance(current)) return type.cast(current)
      current = current.parent
    }
    return null
  }
}

abstract class DoubleClickListener : MouseAdapter() {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  override fun mouseClicked(e: MouseEvent) {
    if (e.clickCount == 2 && SwingUtilities.isLeftMouseButton(e) && onDoubleClick(e)) e.consume()
  }

  fun installOn(component: Component) {
    component.addMouseListener(this)
  }
}

abstract class PopupHandler : MouseAdapter() {
  abstract fun invokePopup(comp: Component, x: Int, y: Int)

  override fun mousePressed(e: MouseEvent) {
    if (e.isPopupTrigger) invokePopup(e.component, e.x, e.y)
  }

  override fun mouseReleased(e: MouseEvent) {
    if (e.isPopupTrigger) invokePopup(e.component, e.x, e.y)
  }

  companion object {
    /** Shows the group's actions as a popup menu on the component (the stand-in host shows no menus). */
    @JvmStatic
    fun installPopupMenu(component: JComponent, @Suppress("UNUSED_PARAMETER") group: ActionGroup, place: String): PopupHandler =
      object : PopupHandler() {
        override fun invokePopup(comp: Component, x: Int, y: Int) {}
      }.also { component.addMouseListener(it); component.putClientProperty("popupPlace", place) }
  }
}

abstract class TreeUIHelper {
  abstract fun installTreeSpeedSearch(tree: JTree)

  companion object {
    private val instance = object : TreeUIHelper() {
      override fun installTreeSpeedSearch(tree: JTree) {}
    }

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}

open class AncestorListenerAdapter : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent) {}
  override fun ancestorRemoved(event: AncestorEvent) {}
  override fun ancestorMoved(event: AncestorEvent) {}
}
