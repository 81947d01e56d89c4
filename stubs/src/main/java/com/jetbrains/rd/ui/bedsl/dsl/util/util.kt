// Stand-in for the host's remote-UI builder helpers: margins and a validation rule's result.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.ValidationStates

class BeMarginsBuilder {
  companion object {
    fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargin = BeMargin(left, top, right, bottom)
  }
}

class ValidationCheckResult(val errorMessage: String? = null, val states: ValidationStates)
