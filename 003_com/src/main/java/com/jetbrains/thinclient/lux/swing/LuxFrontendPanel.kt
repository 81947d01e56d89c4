package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JComponent

/** The Swing component that shows a host's remote-UI panel, bound to its model by [adapter]. */
class LuxFrontendPanel(lifetime: Lifetime, val luxId: String, model: LxPanel) : JComponent() {
  /** Told of the values the panel receives from the host and sends to it. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }

  internal val adapter: LuxFrontendPanelAdapter = LuxFrontendPanelAdapter(lifetime, this, model)

  override fun paintComponent(g: Graphics) {
    adapter.paintComponent(g)
  }
}
