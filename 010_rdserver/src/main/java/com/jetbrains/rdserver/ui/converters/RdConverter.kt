package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/** Converts a Swing component of type [T] into a remote-UI control for a client. */
interface RdConverter<T> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/**
 * How a converted control follows its component for the client of [session]: [componentChangeTrack] mirrors later
 * changes of the component into the control, [modelChangeTrack] writes the client's changes back into the component,
 * between [beforeModelChange] and [afterModelChange]; [modelChangeComponentProvider] may name another component to
 * write into.
 */
class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean,
  val modelChangeTrack: Boolean = componentChangeTrack,
) {
  var beforeModelChange: (() -> Unit)? = null
  var afterModelChange: (() -> Unit)? = null
  var modelChangeComponentProvider: (() -> Any?)? = null
}

/** Where a component is converted: some borders and size constraints apply only there. */
enum class BeConversionContext { DEFAULT, SCROLL_PANE, TREE_GRID, POPUP }

/** The control for this component: a label, a text box, or a plain control with the component's default properties. */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val control = when (this) {
    is JLabel -> label(text ?: "")
    is JTextComponent -> textBox(Property(text ?: ""), lifetime)
    else -> BeControl()
  }
  if (this is JComponent) {
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, control, lifetime)
  }
  return control
}
