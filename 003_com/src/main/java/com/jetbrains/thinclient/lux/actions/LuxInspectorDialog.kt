package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** The remote-UI inspector: the panel chosen for inspection. */
class LuxInspectorDialog {
  val selectedComponent: AtomicProperty<LuxFrontendPanel?> = AtomicProperty(null)
}
