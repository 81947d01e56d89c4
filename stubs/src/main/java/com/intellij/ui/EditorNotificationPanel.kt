// Stand-in for the IDE host's notification banner: a text, a tooltip and a close action.
package com.intellij.ui

import java.awt.Color
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color?) : JPanel() {
  enum class Status { Info, Success, Warning, Error, Promo }

  private val label = JLabel()
  private var closeAction: Runnable? = null

  init {
    this.background = background
    add(label)
  }

  var text: String
    get() = label.text
    set(value) {
      label.text = value
    }

  fun setCloseAction(action: Runnable) {
    closeAction = action
  }
}
