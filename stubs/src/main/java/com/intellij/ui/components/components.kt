// Stand-in for the IDE host's link button and loading panel.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.LayoutManager
import java.awt.event.ActionListener
import javax.swing.JButton
import javax.swing.JPanel

class ActionLink(text: String, listener: ActionListener) : JButton(text) {
  init {
    addActionListener(listener)
  }
}

/** A panel that shows its content; the headless stand-in host shows no loading state. */
class JBLoadingPanel(layout: LayoutManager?, @Suppress("UNUSED_PARAMETER") parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout ?: BorderLayout())

  init {
    super.add(contentPanel, BorderLayout.CENTER)
  }

  fun startLoading() {}

  fun stopLoading() {}

  override fun add(comp: java.awt.Component, constraints: Any?) {
    contentPanel.add(comp, constraints)
  }
}
