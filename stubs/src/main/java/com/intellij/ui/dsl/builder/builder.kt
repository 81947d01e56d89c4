// Stand-in for the IDE host's Kotlin UI DSL: panels of rows laid out top to bottom, cells holding Swing components,
// and bindings that write the components' values into properties when the panel is applied.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JToggleButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { NONE, SMALL, MEDIUM }

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

interface SpacingConfiguration

open class IntelliJSpacingConfiguration : SpacingConfiguration

/** A value to read and write. */
class MutableProperty<T>(private val getter: () -> T, private val setter: (T) -> Unit) {
  fun get(): T = getter()

  fun set(value: T) = setter(value)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = MutableProperty({ get() }, { set(it) })

/** Reads the property; writes only values that are not null. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = MutableProperty({ get() }, { if (it != null) set(it) })

/** Builds a panel. */
fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  Panel(dialogPanel, dialogPanel, null).init()
  return dialogPanel
}

open class Panel internal constructor(internal val root: DialogPanel, private val container: JPanel, internal val group: ButtonsGroup?) {
  init {
    container.layout = BoxLayout(container, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val rowPanel = JPanel(FlowLayout(FlowLayout.LEFT))
    container.add(rowPanel)
    return Row(this, rowPanel).apply {
      if (label != null) label(label)
      init()
    }
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = JPanel()
    container.add(nested)
    return Panel(root, nested, group).apply(init)
  }

  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) = init()

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val nested = JPanel()
    container.add(nested)
    if (!title.isNullOrEmpty()) nested.add(JLabel(title))
    val buttonsGroup = ButtonsGroup(root)
    Panel(root, nested, buttonsGroup).init()
    return buttonsGroup
  }
}

/** Radio buttons of which one is selected, each standing for a value. */
class ButtonsGroup internal constructor(private val root: DialogPanel) {
  private val buttonGroup = ButtonGroup()
  private val buttons = ArrayList<Pair<JRadioButton, Any?>>()

  internal fun add(button: JRadioButton, value: Any?) {
    buttonGroup.add(button)
    buttons.add(button to value)
  }

  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    buttons.firstOrNull { it.second == prop.get() }?.first?.isSelected = true
    root.registerApply { buttons.firstOrNull { it.first.isSelected }?.let { prop.set(type.cast(it.second)) } }
    return this
  }
}

class Row internal constructor(private val parent: Panel, private val rowPanel: JPanel) {
  private fun <T : JComponent> cell(component: T): Cell<T> {
    rowPanel.add(component)
    return Cell(component, parent.root)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { parent.group?.add(it.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton().apply { toolTipText = browseDialogTitle })

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox<T>().apply { items.forEach { addItem(it) } })

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<JButton> = cell(JButton(text).apply { addActionListener(action) })

  fun topGap(topGap: TopGap): Row = this
}

class Cell<T : JComponent> internal constructor(val component: T, internal val root: DialogPanel) {
  fun gap(rightGap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /** Calls the listener with the component whenever its value changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    when (val c = component) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is JToggleButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addActionListener { listener(component) }
    }
    return this
  }

  /** A check run when the panel is applied (the stand-in host keeps the message in the component's tooltip). */
  fun validationOnApply(callback: (T) -> ValidationInfo?): Cell<T> {
    root.registerApply { component.toolTipText = callback(component)?.message }
    return this
  }
}

fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }

fun Cell<TextFieldWithBrowseButton>.bindText(prop: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.text = prop.get()
  root.registerApply { prop.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(prop: MutableProperty<T?>): Cell<JComboBox<T>> = apply {
  component.selectedItem = prop.get()
  @Suppress("UNCHECKED_CAST")
  root.registerApply { prop.set(component.selectedItem as T?) }
}
