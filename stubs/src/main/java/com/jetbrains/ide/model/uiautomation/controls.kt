// Stand-in for the host's generated remote-UI control models: controls with visibility, enabled state, focus, tooltip
// and ids, text boxes with their validation result, grids, links, labels and rich text.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import java.awt.Color

enum class ValidationStates { validationPassed, validationWarning, validationError }

data class ValidationResult(val state: ValidationStates, val message: String? = null)

data class BeSize(val width: Int, val height: Int)

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

data class RichTextPart(val text: String, val foreground: Color?)

open class BeControl {
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: IProperty<Boolean> = Property(true)
  val focusable: IProperty<Boolean> = Property(true)
  val tooltip: IProperty<String?> = Property(null)
  val controlId: IProperty<String> = Property("")
  val dataId: IOptProperty<String> = OptProperty()
  var margin: BeMargin? = null
  var border: BeBorder? = null
  var preferredSize: BeSize? = null
  var minSize: BeSize? = null
  var maxSize: BeSize? = null
}

class BeTextBox(val text: IProperty<String>) : BeControlWithValidationOnProperty()

class BeGrid(val horizontal: Boolean) : BeControl() {
  val elements: MutableList<BeControl> = ArrayList()
}

class BeLink(val text: String, val url: String?) : BeControl() {
  val clicked = Signal<Unit>()
}

/** A control showing text, with the index of its mnemonic (-1: none). */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: IProperty<Int> = Property(-1)
}

class BeLabel(val multiline: Boolean) : BeAbstractText() {
  val text: IProperty<String> = Property("")
}

class BeIcon(val icon: IProperty<javax.swing.Icon>) : BeControl()

class BeRichText : BeAbstractText() {
  val text: IProperty<List<RichTextPart>> = Property(emptyList())
}
