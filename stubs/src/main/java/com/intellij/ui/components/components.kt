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

/** A panel that shows its content, or that it is loading. */
class JBLoadingPanel(layout: LayoutManager?, @Suppress("UNUSED_PARAMETER") parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout ?: BorderLayout())
  var isLoading: Boolean = false
    private set

  init {
    super.add(contentPanel, BorderLayout.CENTER)
  }

  fun startLoading() {
    isLoading = true
  }

  fun stopLoading() {
    isLoading = false
  }

  override fun add(comp: java.awt.Component, constraints: Any?) {
    contentPanel.add(comp, constraints)
  }
}
