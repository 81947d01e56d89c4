// Stand-in for the IDE host's tool-window decorator, with a header component.
package com.intellij.toolWindow

import javax.swing.JComponent
import javax.swing.JPanel

open class InternalDecoratorImpl : JPanel() {
  var headerComponent: JComponent? = null
}
