// Stand-in for the host's remote-UI builder DSL: icons, labels, rich text, text boxes bound to properties, grids,
// margins and validation rules.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.RichTextPart
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import javax.swing.Icon

@Suppress("UNUSED_PARAMETER")
fun icon(lifetime: Lifetime, icon: IProperty<Icon>): BeIcon = BeIcon(icon)

fun label(text: String): BeLabel = BeLabel(false).apply { this.text.set(text) }

fun richText(parts: List<RichTextPart>): BeRichText = BeRichText().apply { text.set(parts) }

@Suppress("UNUSED_PARAMETER")
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(property)

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid(true).apply(init)

fun BeGrid.setElement(control: BeControl) {
  elements.clear()
  elements.add(control)
}

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin = margin }

/** Validates the text box's text on every change. */
fun BeControl.withValidationRule(lifetime: Lifetime, validator: (String) -> ValidationCheckResult): BeControl = apply {
  val textBox = this as BeTextBox
  textBox.text.advise(lifetime) {
    val result = validator(it)
    textBox.validationResult.set(ValidationResult(result.states, result.errorMessage))
  }
}
