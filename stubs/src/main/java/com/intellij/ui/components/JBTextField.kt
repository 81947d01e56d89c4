// Stand-in for the IDE host's text field with a hint shown while it is empty.
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import javax.swing.JTextField

class JBTextField : JTextField() {
  val emptyText: StatusText = StatusText()
}
