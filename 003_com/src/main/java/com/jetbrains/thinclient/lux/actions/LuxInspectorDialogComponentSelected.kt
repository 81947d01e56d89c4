/*
 * Reports whether the inspector dialog has a selected component as a UI predicate, and notifies
 * listeners each time the selection changes.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.layout.ComponentPredicate

internal class LuxInspectorDialogComponentSelected(private val dialog: LuxInspectorDialog) : ComponentPredicate() {
  override fun addListener(listener: (Boolean) -> Unit) {
    // The listener gets the value recomputed through invoke(), so it applies the same null check
    // as a direct query.
    dialog.selectedComponent.afterChange { listener(invoke()) }
  }

  override fun invoke(): Boolean = dialog.selectedComponent.get() != null
}
