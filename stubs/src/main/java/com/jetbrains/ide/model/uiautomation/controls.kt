// Stand-in for the host's generated remote-UI control models: controls with enabled state and tooltip, text boxes
// with their validation result, grids, links, and rich text.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import java.awt.Color

enum class ValidationStates { validationPassed, validationWarning, validationError }

data class ValidationResult(val state: ValidationStates, val message: String?)

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

data class RichTextPart(val text: String, val foreground: Color?)

open class BeControl {
  val enabled: IProperty<Boolean> = Property(true)
  val tooltip: IProperty<String?> = Property(null)
  var margin: BeMargin? = null
}

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed, null))
}

class BeGrid(val horizontal: Boolean) : BeControl() {
  val elements: MutableList<BeControl> = ArrayList()
}

class BeLink(val text: String, val url: String?) : BeControl() {
  val clicked = Signal<Unit>()
}

class BeLabel(val text: String) : BeControl()

class BeIcon(val icon: IProperty<javax.swing.Icon>) : BeControl()

class BeRichText(val parts: List<RichTextPart>) : BeControl()
