// Stand-in for the IDE host's dialogs: a dialog (headless: it closes with Cancel) and its exit codes, a dialog builder
// (headless: it answers Cancel), the panel the UI DSL builds and a validation message.
package com.intellij.openapi.ui

import java.awt.GraphicsEnvironment
import java.awt.Window
import javax.swing.JDialog
import javax.swing.JRootPane
import javax.swing.JComponent
import javax.swing.JOptionPane
import javax.swing.JPanel

abstract class DialogWrapper(@Suppress("UNUSED_PARAMETER") canBeParent: Boolean = true) {
  private val window: JDialog? by lazy { if (GraphicsEnvironment.isHeadless()) null else JDialog() }
  private val headlessRootPane by lazy { JRootPane() }
  private var title: String = ""
  private var size: java.awt.Dimension = java.awt.Dimension()
  private var modal: Boolean = true
  private var resizable: Boolean = true
  private var exitCode: Int = CANCEL_EXIT_CODE

  fun getRootPane(): JRootPane = window?.rootPane ?: headlessRootPane

  fun getContentPanel(): JComponent = getRootPane().contentPane as JComponent

  /** The dialog's window; a headless host has none. */
  fun getWindow(): Window? = window

  fun setTitle(title: String) {
    this.title = title
    window?.title = title
  }

  fun setModal(modal: Boolean) {
    this.modal = modal
  }

  fun setResizable(resizable: Boolean) {
    this.resizable = resizable
    window?.isResizable = resizable
  }

  fun pack() {
    size = getPreferredSize()
  }

  open fun getPreferredSize(): java.awt.Dimension = java.awt.Dimension(size)

  fun getSize(): java.awt.Dimension = java.awt.Dimension(size)

  fun setSize(width: Int, height: Int) {
    size = java.awt.Dimension(width, height)
    window?.setSize(width, height)
  }

  fun getExitCode(): Int = exitCode

  /** Shows the dialog; a headless host can ask nobody, so it writes the title and the dialog closes with Cancel. */
  open fun show() {
    val shown = window
    if (shown == null) {
      System.err.println("$title -> Cancel")
      exitCode = CANCEL_EXIT_CODE
    }
    else shown.isVisible = true
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}

/** A dialog made of a center panel, a title and OK/Cancel buttons. */
open class DialogBuilder {
  private var title: String = ""
  private var centerPanel: JComponent? = null
  private var okText: String = "OK"
  private var cancelText: String = "Cancel"

  fun interface CustomizableAction {
    fun setText(text: String)
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): CustomizableAction = CustomizableAction { okText = it }

  fun addCancelAction(): CustomizableAction = CustomizableAction { cancelText = it }

  /** Shows the dialog and returns its exit code; a headless host can ask nobody, so it writes the title and answers Cancel. */
  fun show(): Int {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println("$title [$okText/$cancelText] -> $cancelText")
      return DialogWrapper.CANCEL_EXIT_CODE
    }
    val options = arrayOf(okText, cancelText)
    val answer = JOptionPane.showOptionDialog(null, centerPanel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
                                              options, options[0])
    return if (answer == 0) DialogWrapper.OK_EXIT_CODE else DialogWrapper.CANCEL_EXIT_CODE
  }
}

/** The panel the UI DSL builds: [apply] writes the components' values into their bound properties. */
class DialogPanel : JPanel() {
  private val applyCallbacks = ArrayList<() -> Unit>()

  fun registerApply(callback: () -> Unit) {
    applyCallbacks.add(callback)
  }

  fun apply() = applyCallbacks.forEach { it() }
}

class ValidationInfo(val message: String)

/** A text field with a button that picks a file into it. */
class TextFieldWithBrowseButton : JPanel(java.awt.BorderLayout()) {
  val textField: javax.swing.JTextField = com.intellij.ui.components.JBTextField()

  var text: String
    get() = textField.text
    set(value) {
      textField.text = value
    }

  init {
    add(textField, java.awt.BorderLayout.CENTER)
    add(javax.swing.JButton("...").apply {
      addActionListener {
        val chooser = javax.swing.JFileChooser()
        if (chooser.showOpenDialog(this@TextFieldWithBrowseButton) == javax.swing.JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
      }
    }, java.awt.BorderLayout.EAST)
  }
}
