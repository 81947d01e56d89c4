package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Mirrors properties of a Swing component into its remote-UI control. */
object ComponentPropertiesTrackerUtil {
  /** Sets the control's visibility, enabled state and tooltip from the component, and follows the latter two when tracked. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    trackComponentNamedProperty(component, "enabled", trackOptions, lifetime) { control.enabled.set(component.isEnabled) }
    trackComponentNamedProperty(component, JComponent.TOOL_TIP_TEXT_KEY, trackOptions, lifetime) { control.tooltip.set(component.toolTipText) }
  }

  /** Calls [handler] with the component's client property [name], then with each new value while tracked. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }
}
