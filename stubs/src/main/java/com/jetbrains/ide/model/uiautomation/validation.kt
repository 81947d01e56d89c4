// Stand-in for the host's generated remote-UI models of validation: how a control shows its validation result.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class ValidationStyle { Border, InnerBorder, Tooltip }

enum class ControlVisibility { Visible, Hidden, Collapsed }

/** A control that shows a validation result. */
open class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Border)
}
