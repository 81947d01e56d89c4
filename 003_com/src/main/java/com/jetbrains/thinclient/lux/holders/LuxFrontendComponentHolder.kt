package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** A component that shows a remote-UI panel; [panel] is the adapter bound to it. */
class LuxFrontendComponentHolder internal constructor(val component: LuxFrontendPanel) {
  internal val panel: LuxFrontendPanelAdapter get() = component.adapter
}
