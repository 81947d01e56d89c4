package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichTextPart
import java.awt.Color

/** The text as remote-UI rich text in the given attributes. */
fun String.toRichText(attributes: SimpleTextAttributes): List<RichTextPart> = listOf(RichTextPart(this, attributes.fgColor))

/** The text as remote-UI rich text in the given colour (null: the default one). */
fun String.toRichText(foreground: Color?): List<RichTextPart> = listOf(RichTextPart(this, foreground))

/** The text as remote-UI rich text in the default attributes. */
fun String.toRichAttributedText(): List<RichTextPart> = toRichText(null as Color?)
