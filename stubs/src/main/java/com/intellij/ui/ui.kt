// Stand-ins for the IDE host's UI switches: the new-UI flag, icon activation (nothing to draw here).
package com.intellij.ui

object NewUiValue {
  private var newUi = true

  @JvmStatic
  fun isEnabled(): Boolean = newUi

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(value: Boolean) {
    newUi = value
  }
}

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.isEnabled()
}

object IconManager {
  @JvmStatic
  fun activate(@Suppress("UNUSED_PARAMETER") impl: Any?) {}
}
