package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

/** A popup shown to a client, built from its [settings] and its list content. */
class BackendBeAbstractPopup(val settings: BePopupSettings, var popupContentProvider: BeListPopupContentProvider<*>) : JBPopup {
  private var visible = true

  /** Closes the popup unless its cancel callback refuses; its listeners hear of it. */
  override fun cancel() {
    if (!visible || settings.cancelCallback?.compute() == false) return
    visible = false
    settings.popupListeners.forEach { it?.onClosed() }
  }

  override fun isVisible(): Boolean = visible
}
